/*
 * Decodes one complete JSON string with the default Json configuration, throwing on malformed
 * input or mismatched structure.
 */
package hu.altelor.core

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class JsonStringDecoder<T>(
    private val deserializer: DeserializationStrategy<T>
) : suspend (String) -> T {
    override suspend fun invoke(input: String): T {
        return Json.decodeFromString(deserializer, input)
    }
}

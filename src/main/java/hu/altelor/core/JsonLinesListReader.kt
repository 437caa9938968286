/*
 * Parses a JSON Lines file, with each line decoded as one value and kept in file order.
 */
package hu.altelor.core

import java.io.File
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class JsonLinesListReader<T>(
    private val deserializer: DeserializationStrategy<T>
) : suspend (File) -> List<T> {
    override suspend fun invoke(input: File): List<T> = buildList {
        // useLines closes the reader; a bad or blank line throws, and no list is returned.
        input.bufferedReader().useLines { lines ->
            lines.forEach { line ->
                add(Json.decodeFromString(deserializer, line))
            }
        }
    }
}

/*
 * Reads a file where each line holds one JSON value, decodes it with the given deserializer and
 * returns the values in line order.
 */
package hu.altelor.core

import java.io.File
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class MapKeysFileReader<T : Any>(
    private val deserializer: DeserializationStrategy<T>
) : suspend (File) -> List<T> {
    override suspend fun invoke(file: File): List<T> {
        val list = mutableListOf<T>()
        // useLines closes the reader even when decoding a line throws; an empty file yields an
        // empty list.
        file.bufferedReader().useLines { lines ->
            lines.forEach { line ->
                list.add(Json.decodeFromString(deserializer, line))
            }
        }
        return list
    }
}

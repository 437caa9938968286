/*
 * Decodes a file line by line, turning each line into one value with the given deserializer, and
 * returns them in file order.
 */
package hu.altelor.core

import java.io.File
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class MapValuesFileReader<R : Any>(
    private val deserializer: DeserializationStrategy<R>
) : suspend (File) -> List<R> {
    override suspend fun invoke(file: File): List<R> {
        val list = mutableListOf<R>()
        // A blank or malformed line makes decoding throw, and the partial list is dropped;
        // useLines still closes the reader.
        file.bufferedReader().useLines { lines ->
            lines.forEach { line ->
                list.add(Json.decodeFromString(deserializer, line))
            }
        }
        return list
    }
}

package hu.altelor.featureflag.data

import hu.altelor.core.newLine
import hu.altelor.featureflag.model.FeatureData
import java.io.File
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Writes every feature of [value] into the given file as one JSON line each.
 */
class FeatureListFileWriter(
    private val value: List<FeatureData>
) : suspend (File) -> Boolean {

    override suspend fun invoke(file: File): Boolean {
        // outputStream truncates the file, so earlier contents are replaced, not appended to.
        file.outputStream().buffered().use {
            value.forEach { elem ->
                it.write(Json.encodeToString(elem).toByteArray())
                it.write(newLine)
            }
        }
        // Always true. A failed write throws instead of returning false.
        return true
    }
}

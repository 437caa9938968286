/*
 * Reads an entire file into one string using UTF-8 by default.
 */
package hu.altelor.core

import java.io.File

internal class FileTextReader : suspend (File) -> String {
    override suspend fun invoke(input: File): String {
        return input.readText()
    }
}

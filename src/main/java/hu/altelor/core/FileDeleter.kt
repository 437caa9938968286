/*
 * Deletes a file, returning false instead of throwing when removal fails.
 */
package hu.altelor.core

import java.io.File

internal class FileDeleter : suspend (File) -> Boolean {
    override suspend fun invoke(file: File): Boolean = file.delete()
}

package hu.altelor.core

import java.io.File

internal class FileExtensionssDeleteFileClosure2x2 : suspend (File) -> Boolean {
    override suspend fun invoke(file: File): Boolean = file.delete()
}

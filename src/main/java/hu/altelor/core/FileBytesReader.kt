/*
 * Reads up to the first length bytes of a file into a new array.
 */
package hu.altelor.core

import java.io.File
import java.io.FileInputStream

internal class FileBytesReader(
    private val length: Int
) : suspend (File) -> ByteArray {
    override suspend fun invoke(input: File): ByteArray {
        val inputBytes = ByteArray(length)
        // The stream closes even if read throws; bytes not filled stay zero.
        FileInputStream(input).use { fileInputStream ->
            fileInputStream.read(inputBytes, 0, inputBytes.size)
        }
        return inputBytes
    }
}

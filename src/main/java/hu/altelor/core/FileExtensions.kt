package hu.altelor.core

import android.content.Context

import hu.altelor.core.model.ApiResult
import hu.altelor.core.model.mapFailure
import hu.altelor.core.model.mapSuccess

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

/**
 * Appended to every file prefix unless a caller passes another extension.
 */
const val FILE_EXTENSION = ".dat"

/**
 * Suffixes for the two files of a saved map. Example: map name "w" gives "w_m.keys.dat" and
 * "w_m.values.dat" with the default extension.
 */
const val MAP_KEYS = "_m.keys"
const val MAP_VALUES = "_m.values"

val newLine: ByteArray = "\n".toByteArray()

/**
 * Default Json configuration, so a cached file with keys the target class lacks fails to decode.
 */
val json: Json = Json

/**
 * Loads String content from a file in the application's cache directory.
 *
 * This function does not lock the file.
 *
 * @param context The application context.
 * @param filePrefix The name of the file to search for, without its extension.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] containing the loaded String content or implicit exception.
 */
suspend fun loadStringFromCache(
    context: Context?, filePrefix: String, fileExtension: String = FILE_EXTENSION
): ApiResult<String> {

    // A missing or zero-length file is an error here, because getFileFromCache is called without
    // createNew.
    return withContext(Dispatchers.IO) {
        getFileFromCache(context, filePrefix = filePrefix, fileExtension = fileExtension).safeMapResultTo {
            it.readText()
        }
    }
}

/**
 * Loads a byte array from a file in the application's cache directory.
 *
 * This function does not lock the file.
 *
 * @param context The application context.
 * @param filePrefix The name of the file to search for, without its extension.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @param length The number of bytes to read.
 * @return [ApiResult] containing the loaded byte array or implicit exception.
 */
suspend fun loadBytesFromCache(
    context: Context?, filePrefix: String, fileExtension: String = FILE_EXTENSION, length: Int
): ApiResult<ByteArray> {

    return withContext(Dispatchers.IO) {
        getFileFromCache(context, filePrefix = filePrefix, fileExtension = fileExtension).safeMapResultTo {
            FileInputStream(it).use { stream: FileInputStream ->
                val bytes = ByteArray(length)
                // One read fills at most length bytes. The copy trims to the count read, and maxOf
                // turns -1 at end of stream into an empty array. Example: length 16 on a 10-byte
                // file gives 10 bytes.
                bytes.copyOf(maxOf(stream.read(bytes), 0))
            }
        }
    }
}

/**
 * Saves an object to a file in the application's cache directory as a JSON string.
 *
 * @param context The application context.
 * @param fileName The name of the file to be created.
 * @param value The value to be saved to the file.
 * @param extension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] containing the file path or implicit exception.
 */
suspend inline fun <reified T : Any> saveToCache(
    context: Context?, fileName: String, value: T, extension: String = FILE_EXTENSION
): ApiResult<String> {

    return withContext(Dispatchers.IO) {
        // With createNew, a missing or empty file is created first; outputStream then truncates
        // any old content before writing.
        getFileFromCache(context, fileName, extension, true).safeMapResultTo {
            it.outputStream().use { output: OutputStream ->
                val data: ByteArray = json.encodeToString(value).encodeToByteArray()
                output.write(data)
            }

            it.absolutePath
        }
    }
}

/**
 * Saves a map to files in the application's cache directory as JSON strings.
 *
 * @param context The application context.
 * @param fileName The name of the file to be created.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @param value The map to be saved to the file.
 * @return [ApiResult] indicating success or implicit exception.
 */
suspend inline fun <reified T : Any, reified R : Any> saveMapToFile(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION, value: Map<T, R>
): ApiResult<Boolean> {

    // keys and values are stored in separate files
    val keys = mutableListOf<T>()
    val values = mutableListOf<R>()

    // Both lists are filled in one pass over the map, so index i in the keys file and in the
    // values file belong to the same entry.
    value.forEach { (k, v) ->
        keys.add(k)
        values.add(v)
    }

    val mapKeysFileName = fileName + MAP_KEYS

    // The values file is written only after the keys file succeeds, so a values failure leaves the
    // new keys file beside the old values file. Neither write switches to Dispatchers.IO, so both
    // run on the caller's dispatcher.
    return saveListToFile(context, mapKeysFileName, fileExtension, keys).mapSuccess {
        saveListToFile(context, fileName + MAP_VALUES, fileExtension, values)
    }
}

/**
 * Loads a map from files in the application's cache directory.
 *
 * This function does not lock the file.
 *
 * @param context The application context.
 * @param fileName The name of the file to be loaded.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] containing the loaded map or implicit exception.
 */
suspend inline fun <reified T : Any, reified R : Any> loadMapFromFile(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION
): ApiResult<Map<T, R>> {

    val mapKeysFileName = fileName + MAP_KEYS
    val mapValuesFileName = fileName + MAP_VALUES

    // loadListFromFile creates missing files, so loading a map that was never saved leaves two
    // empty files behind.
    val mapKeysResult: ApiResult<List<T>> = loadListFromFile(context, mapKeysFileName, fileExtension)

    val mapValuesResult: ApiResult<List<R>> = loadListFromFile(context, mapValuesFileName, fileExtension)

    val keys = (mapKeysResult as? ApiResult.Success)?.data
    val values = (mapValuesResult as? ApiResult.Success)?.data

    return if (keys != null && values != null) {
        try {
            val map = mutableMapOf<T, R>()
            // The keys decide the size. Fewer values throw and become an Error through the catch,
            // extra values are dropped, and a repeated key keeps its last value.
            for (index in 0 until keys.size) {
                map[keys[index]] = values[index]
            }
            ApiResult.Success(map)
        } catch (e: Exception) {
            ApiResult.Error(e)
        }
    } else {
        // A keys failure is reported before a values failure. The cast relies on the failed result
        // being an ApiResult.Error.
        ApiResult.Error(
            (mapKeysResult as? ApiResult.Error)?.exception
                ?: (mapValuesResult as ApiResult.Error).exception)
    }
}

/**
 * Loads an object from a file in the application's cache directory.
 *
 * This function does not lock the file.
 *
 * @param context The application context.
 * @param fileName The name of the file to read from.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] containing the loaded object or an exception if the file is not found or an error occurs.
 */
suspend inline fun <reified T : Any> loadFromCache(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION
): ApiResult<T> {

    // Unlike loadListFromFile, this never creates a missing or empty file.
    return loadStringFromCache(context, fileName, fileExtension)
        .safeMapResultTo { json.decodeFromString<T>(it) }
}

/**
 * Saves a list of objects to a file in the application's cache directory as a JSON string.
 *
 * @param context The application context.
 * @param fileName The name of the file to be created.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @param value The list of objects to be saved to the file.
 * @return [ApiResult] indicating success or implicit exception.
 */
suspend inline fun <reified T : Any> saveListToFile(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION, value: List<T>
): ApiResult<Boolean> {

    // Runs on the caller's dispatcher. The whole list is written as one JSON array, replacing what
    // the file held.
    return getFileFromCache(context, fileName, fileExtension, true).safeMapResultTo {
        val data: ByteArray = json.encodeToString(value).encodeToByteArray()
        it.outputStream().use { output -> output.write(data) }

        // The labelled return exits only the lambda, making true the mapped value.
        return@safeMapResultTo true
    }
}

/**
 * Loads a list of objects from a file in the application's cache directory.
 *
 * This function does not lock the file.
 *
 * @param context The application context.
 * @param fileName The name of the file to read from.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] containing the loaded list of objects or an exception if the file is not found or an error occurs.
 */
suspend inline fun <reified T : Any> loadListFromFile(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION
): ApiResult<List<T>> {

    // createNew = true, so reading a missing list creates an empty file that then has nothing to
    // decode.
    return getFileFromCache(context, fileName, fileExtension, true).safeMapResultTo {
        it.inputStream().use { stream -> json.decodeFromStream<List<T>>(stream) }
    }
}

/**
 * Deletes a file from the application's cache directory.
 * @param context The application context.
 * @param fileName The name of the file to delete.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @return [ApiResult] indicating success or an exception if an error occurs.
 */
suspend fun deleteFile(
    context: Context?, fileName: String, fileExtension: String = FILE_EXTENSION
): ApiResult<Boolean> {

    return withContext(Dispatchers.IO) {
        // Without createNew a zero-length file is not found, so it is reported as a failure and
        // left on disk.
        getFileFromCache(context, fileName, fileExtension).safeMapResultTo(
            { ApiResult.Error(IllegalStateException("Failed to delete file: $fileName")) }
        ) { it.delete() }
    }
}

/**
 * Deletes the files listed in the cache directory.
 * @param context The application context.
 * @return [ApiResult] indicating success or an exception if an error occurs,
 * or null if the context or its cache directory is null.
 */
suspend fun deleteCache(context: Context?): ApiResult<Boolean>? {
    // A null context or cache directory gives null, not an ApiResult.Error.
    if (context == null) return null

    val cacheDir = context.cacheDir ?: return null
    return try {
        // list() gives null when the directory cannot be read, which throws here and becomes the
        // Error. Each deleteFile result is ignored, so Success only means every listed name was
        // tried.
        cacheDir.list().forEach {
            // The extension is "" because listed names already end in their own extension.
            deleteFile(context, it, "")
        }
        ApiResult.Success(true)

    } catch (e: Exception) {
        ApiResult.Error(e)
    }
}

/**
 * Pipe function to get a file from the cache directory. Can be used internally.
 * @param context The application context.
 * @param filePrefix The name of the file to search for, without its extension.
 * @param fileExtension The file extension, defaults to [FILE_EXTENSION].
 * @param createNew If true, creates the file if it is not found or empty.
 * @return [ApiResult] containing the found or created file, or an exception if not found.
 */
suspend fun getFileFromCache(
    context: Context?, filePrefix: String, fileExtension: String = FILE_EXTENSION, createNew: Boolean = false
): ApiResult<File> {

    // Despite the parameter name, filePrefix plus fileExtension must equal the whole file name. A
    // zero-length file counts as not found.
    return try {
        // A null context leaves cacheDir null, which yields the not-found error when createNew is
        // false.
        val cacheDir = context?.cacheDir

        val result: ApiResult<File> = cacheDir?.listFiles()?.firstOrNull {
            it.name == filePrefix + fileExtension
        }?.takeIf { it.length() > 0L }?.let { ApiResult.Success(it) }
            ?: ApiResult.Error(FileNotFoundException("File with $filePrefix prefix not found"))

        if (createNew)
            result.mapFailure { error ->
                val file = File(cacheDir, filePrefix + fileExtension)
                // createNewFile returns false when the file already exists, so the exists check
                // also returns an existing empty file as Success.
                file.createNewFile()
                if (file.exists()) ApiResult.Success(file) else error
            }
        else result

    } catch (e: Exception) {
        // Any failure, SecurityException included, is wrapped with the original exception as
        // cause.
        ApiResult.Error(IOException("Failed to load file with $filePrefix", e))
    }
}

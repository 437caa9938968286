/*
 * Writes a map and a list to the application's cache directory under two names, reads each back by
 * its own name, then deletes the cache, all inside runBlocking on a Robolectric application.
 */
package hu.altelor.core

import android.app.Application
import hu.altelor.core.model.ApiResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The cache files: each name reads and writes its own file, and deleteCache deletes them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileExtensionsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun eachNameKeepsItsOwnFileAndDeleteCacheDeletesThem() = runBlocking {
        saveMapToFile(context, "places", value = mapOf("a" to 1))
        saveListToFile(context, "keys", value = listOf("x")) // "keys.dat" is part of "places_m.keys.dat"

        // Loads return an ApiResult; casting to Success fails the test with a ClassCastException
        // on any other result.
        assertEquals(mapOf("a" to 1), (loadMapFromFile<String, Int>(context, "places") as ApiResult.Success).data)
        assertEquals(listOf("x"), (loadListFromFile<String>(context, "keys") as ApiResult.Success).data)

        // deleteCache must report Success(true), and afterwards no file ending in FILE_EXTENSION
        // may be left in cacheDir, whichever name wrote it.
        assertEquals(ApiResult.Success(true), deleteCache(context))
        assertEquals(emptyList<String>(), context.cacheDir.list()!!.filter { it.endsWith(FILE_EXTENSION) })
    }
}

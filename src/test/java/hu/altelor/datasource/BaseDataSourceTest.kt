/*
 * Exercises BaseDataSource through FeatureDataSource on the Robolectric application, with a
 * provider that returns its input unchanged. After start, the data is therefore the defaults or
 * what was cached. Each test waits for isInitialized before changing anything, and every wait goes
 * through await, which fails after five seconds instead of hanging. A separate bare BaseDataSource
 * covers a local load that throws.
 */
package hu.altelor.datasource

import android.app.Application
import hu.altelor.datasource.base.BaseDataSource
import hu.altelor.datasource.model.DataSourceChange
import hu.altelor.featureflag.data.FeatureDataSource
import hu.altelor.featureflag.model.FeatureData
import hu.altelor.featureflag.provider.DataProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.IOException

/** The data source base, through FeatureDataSource: changes are applied, completed and written to the cache, which is read back with any new defaults. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseDataSourceTest {

    private val defaults = listOf(FeatureData.IntFeature("count", default = 1))
    /**
     * An echo provider: loadFeatures hands back its argument, so no remote values change the
     * features.
     */
    private val provider = object : DataProvider {
        override suspend fun loadFeatures(featuresInput: List<FeatureData>) = featuresInput
    }

    private fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(5000) { block() } }

    /**
     * Builds a source and blocks until it reports initialized. A second call within the same test
     * starts from the cache the first source wrote.
     */
    private fun startedSource() = FeatureDataSource(RuntimeEnvironment.getApplication(), provider, defaults)
        .also { source -> await { source.isInitialized.first { it } } }

    /**
     * An Update that sets saved on every feature. The cast limits it to lists of IntFeature, such
     * as these defaults.
     */
    private fun setCount(count: Int) = DataSourceChange.Update<List<FeatureData>> { list ->
        list?.map { (it as FeatureData.IntFeature).copy(saved = count) }
    }

    @Test
    fun everyChangeIsCompletedAppliedAndKeptOnDisk() {
        val source = startedSource()
        assertEquals(defaults, source.data)

        // each change completes, so the next one is applied too
        for (count in 2..3) {
            val change = setCount(count)
            // modifyData returns true when it accepts the change; the change's completion then
            // resolves to true once the change has been applied.
            assertTrue(source.modifyData(change))
            assertTrue(await { change.completion.await() })
        }
        val expected = listOf(FeatureData.IntFeature("count", default = 1, saved = 3))
        // Waits until the last value is published before a fresh source is built to read it back
        // from the cache.
        await { source.dataFlow.first { it == expected } }

        assertEquals(expected, startedSource().data)
    }

    @Test
    fun failingChangeCompletesFalseReportsTheErrorAndKeepsTheData() = runBlocking {
        val source = startedSource()
        // Started undispatched, so the collector is already subscribed to errors before modifyData
        // runs.
        val error = async(start = CoroutineStart.UNDISPATCHED) { source.errors.first() }
        // The update throws. Completion must then be false, the exception must reach errors with
        // its message, and the data must stay at the defaults.
        val change = DataSourceChange.Update<List<FeatureData>> { throw IllegalStateException("no") }

        source.modifyData(change)

        assertFalse(await { change.completion.await() })
        assertEquals("no", await { error.await() }.message)
        assertEquals(defaults, source.data)
    }

    @Test
    fun aNewDefaultIsAddedToACacheOfTheSameSize() {
        // The first source caches count with saved set to 5. The second is built with a single,
        // different default, size. Both lists have one entry, and the loaded data must keep count
        // and add size, in that order.
        val cached = startedSource()
        cached.modifyData(setCount(5))
        await { cached.dataFlow.first { it?.first()?.saved == 5 } }
        val renamed = listOf(FeatureData.IntFeature("size", default = 2))
        val source = FeatureDataSource(RuntimeEnvironment.getApplication(), provider, renamed)

        await { source.isInitialized.first { it } }
        assertEquals(listOf("count", "size"), source.data?.map { it.key })
    }

    @Test
    fun failingLocalLoadStillInitializesAndAppliesChanges() {
        // A bare BaseDataSource<Int> whose local load throws IOException; it calls
        // startInitialization itself from init.
        val source = object : BaseDataSource<Int>() {
            init { startInitialization() }
            override fun getLocalInitFlow() = flow<Int?> { throw IOException("unreadable") }
            override fun refresh() = Unit
        }
        // Set replaces the data outright with 2. Initialization must still finish despite the
        // failed load, and the change must be applied.
        val change = DataSourceChange.Set(2)
        source.modifyData(change)

        assertTrue(await { change.completion.await() })
        await { source.dataFlow.first { it == 2 } }
    }
}

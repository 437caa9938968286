/*
 * Runs FeaturesViewModel against a real FeatureManagerImpl, backed by FeatureDataSource with an
 * echo provider and three defaults: flag false, count 1, name "a". Changes go in as
 * NewLocalFeatureValue strings tagged with the feature's type. Changes are applied asynchronously,
 * so awaitValues blocks for up to five seconds until featuresFlow shows the expected values in key
 * order.
 */
package hu.altelor.featureflag

import android.app.Application
import hu.altelor.featureflag.data.FeatureDataSource
import hu.altelor.featureflag.exceptions.FeatureNotFoundException
import hu.altelor.featureflag.exceptions.WrongValueTypeException
import hu.altelor.featureflag.fragment.FeatureModel
import hu.altelor.featureflag.fragment.FeaturesViewModel
import hu.altelor.featureflag.fragment.NewLocalFeatureValue
import hu.altelor.featureflag.model.FeatureData
import hu.altelor.featureflag.provider.DataProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J18: the feature flags screen overrides boolean, int and string flags and resets them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeaturesViewModelTest {

    private val manager = FeatureManagerImpl(
        dataProvider = FeatureDataSource(
            RuntimeEnvironment.getApplication(),
            object : DataProvider {
                override suspend fun loadFeatures(featuresInput: List<FeatureData>) = featuresInput
            },
            listOf(
                FeatureData.BooleanFeature("flag", default = false),
                FeatureData.IntFeature("count", default = 1),
                FeatureData.StringFeature("name", default = "a"),
            )
        )
    )

    /**
     * Reads the current values directly from manager.features, without waiting.
     */
    private fun values() = manager.features.map { it.value }

    private fun awaitValues(vararg values: Any) = runBlocking {
        // Fails with a timeout if the list of values never equals the given ones, in the same
        // order.
        withTimeout(5000) { manager.featuresFlow.first { list -> list.map { it.value } == values.toList() } }
    }

    /**
     * The feature is identified by key and type; the other four FeatureModel strings are left
     * empty.
     */
    private fun change(value: String?, key: String, type: FeatureData.Type) =
        NewLocalFeatureValue(value, FeatureModel(key, "", "", "", "", type))

    @Test
    fun overridesAndResetsTheFlags() {
        // Waits for initialization to publish the defaults before the view model is built.
        awaitValues(false, 1, "a")
        val viewModel = FeaturesViewModel(manager)

        // The strings are parsed by type: flag becomes true, count 7 and name b. The unparsable
        // "seven" afterwards leaves count at 7.
        viewModel.featureChanged(change("true", "flag", FeatureData.Type.BOOLEAN))
        viewModel.featureChanged(change("7", "count", FeatureData.Type.INT))
        viewModel.featureChanged(change("seven", "count", FeatureData.Type.INT)) // not a number: ignored
        viewModel.featureChanged(change("b", "name", FeatureData.Type.STRING))
        awaitValues(true, 7, "b")
        // saved holds the override, while value is what the lists above compare.
        assertEquals(true, manager.getBoolean("flag").saved)

        // A null value clears the override. Flag and count fall back to their defaults, false and
        // 1, name keeps its override b, and saved becomes null.
        viewModel.featureChanged(change(null, "flag", FeatureData.Type.BOOLEAN))
        viewModel.featureChanged(change(null, "count", FeatureData.Type.INT))
        awaitValues(false, 1, "b")
        assertEquals(null, manager.getBoolean("flag").saved)
    }

    @Test
    fun wrongKeysAndTypesAreRejected() {
        awaitValues(false, 1, "a")

        // Setting a key that is not among the defaults throws FeatureNotFoundException. Reading a
        // boolean flag as an int throws WrongValueTypeException. Neither call changes the values.
        assertThrows(FeatureNotFoundException::class.java) { manager.setBoolean("missing", true) }
        assertThrows(WrongValueTypeException::class.java) { manager.getInt("flag") }
        assertEquals(listOf(false, 1, "a"), values())
    }
}

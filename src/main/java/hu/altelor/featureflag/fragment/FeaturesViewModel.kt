/*
 * Maps the feature manager's features to list items and writes user edits back. Edits emitted on
 * featureChanged are forwarded by a collector started in init to the featureChanged method. That
 * method resets the feature on a null value, otherwise stores the value parsed by feature type,
 * and reports failed integer parses through integerConversionError.
 */
package hu.altelor.featureflag.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import hu.altelor.featureflag.FeatureManager
import hu.altelor.featureflag.model.FeatureData
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

internal class FeaturesViewModel(private val featureManager: FeatureManager) : ViewModel() {

    /**
     * A buffer of one lets the non-suspending tryEmit succeed; a second error emitted before the
     * observer takes the first is dropped.
     */
    private val integerConversionErrorBroadcast = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val integerConversionError: LiveData<Boolean> = integerConversionErrorBroadcast.asLiveData()
    val featureChanged = MutableSharedFlow<FeatureChangedListEvent>(extraBufferCapacity = 1)

    init {
        viewModelScope.launch {
            // Runs until the ViewModel is cleared, so each emitted event is applied in order.
            featureChanged.collect { featureChanged(it.newLocalFeatureValue) }
        }
    }

    val items: LiveData<List<GenericListItem>> = featureManager.featuresFlow.map { list ->
        list.map {
            FeatureModel(
                    key = it.key,
                    value = it.value.toString(),
                    default = it.default.toString(),
                    local = it.saved.toString(),
                    remote = it.remote.toString(),
                    type = it.featureType,
                    possibleValues = it.possibleValues?.map { it as String }
            )

        }
    }.asLiveData()

    fun featureChanged(newLocalFeatureValue: NewLocalFeatureValue) {
        // A null value resets the feature rather than storing a value.
        if (newLocalFeatureValue.value == null) {
            featureManager.reset(newLocalFeatureValue.feature.key)
        } else {
            when (newLocalFeatureValue.feature.type) {
                // Only "true", in any letter case, gives true; any other text stores false.
                FeatureData.Type.BOOLEAN -> featureManager.setBoolean(newLocalFeatureValue.feature.key, newLocalFeatureValue.value.toBoolean())
                FeatureData.Type.INT -> try {
                    // Input like "12a" throws here, so nothing is stored and the error flag is
                    // emitted.
                    featureManager.setInt(newLocalFeatureValue.feature.key, newLocalFeatureValue.value.toInt())
                } catch (e: NumberFormatException) {
                    Timber.d("Could not convert your input to integer")
                    integerConversionErrorBroadcast.tryEmit(true)
                }
                FeatureData.Type.STRING -> featureManager.setString(newLocalFeatureValue.feature.key, newLocalFeatureValue.value)
            }
        }
    }
}

/*
 * Refreshes feature flags from Firebase Remote Config. loadFeatures applies the fetch settings and
 * waits for fetch-and-activate, then updateFeatures copies each fetched value into the matching
 * flag's remote field. Any failure, whether in the whole fetch or in a single flag, leaves the
 * affected input unchanged. Because map keeps the input's size and order and both catches return
 * the input, callers always get a list of the same length and order as the one they passed.
 */
package hu.altelor.featureflag.provider

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class FireBaseProvider : DataProvider {
    override suspend fun loadFeatures(
        featuresInput: List<FeatureData>
    ): List<FeatureData> {
        return try {
            Timber.d("Loading Features..." + featuresInput.size)
            val remoteConfig = Firebase.remoteConfig
            val configSettings = remoteConfigSettings {
                // Limits network fetches to one per MINIMUM_FETCH_INTERVAL_IN_SECONDS; calls made
                // inside that window activate the cached values.
                minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_IN_SECONDS
            }
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.fetchAndActivate().await()
            try {
                Timber.d("Loading Succesful! :)")
                updateFeatures(remoteConfig, featuresInput)
            } catch (e: Exception) {
                Timber.d("Fetch failed")
                featuresInput
            }
        } catch (e: Exception) {
            Timber.d("Fetch failed")
            featuresInput
        }
    }

    private fun updateFeatures(remoteConfig: FirebaseRemoteConfig, featuresInput: List<FeatureData>): List<FeatureData> {
        return featuresInput.map { feature ->
            val key = feature.key
            Timber.d("Updating: $feature")
            try {
                // Keys whose value source is 0 pass through untouched, so the flag keeps its
                // existing remote value.
                if (remoteConfig[key].source != 0) {
                    when (feature) {
                        is FeatureData.BooleanFeature -> {
                            val fetchedValue = remoteConfig.getBoolean(key)
                            // copy changes only remote and keeps the key and every other field as
                            // they were.
                            feature.copy(remote = fetchedValue)
                        }
                        is FeatureData.IntFeature -> {
                            // Remote Config reads numbers as Long, and toInt keeps only the low 32
                            // bits, so 4294967297 becomes 1.
                            val fetchedValue = remoteConfig.getLong(key).toInt()
                            feature.copy(remote = fetchedValue)
                        }
                        is FeatureData.StringFeature -> {
                            val fetchedValue = remoteConfig.getString(key)
                            feature.copy(remote = fetchedValue)
                        }
                    }
                } else {
                    feature
                }
            } catch (e: Exception) {
                Timber.d("Failed to fetch: $feature ${e.message}")
                feature
            }
        }
    }

    companion object {
        /**
         * Measured in seconds, so one fetch per hour at most.
         */
        const val MINIMUM_FETCH_INTERVAL_IN_SECONDS: Long = 3600
    }
}

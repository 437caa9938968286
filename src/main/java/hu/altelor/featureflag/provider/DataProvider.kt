/*
 * Contract for sources that refresh a list of feature flags.
 */
package hu.altelor.featureflag.provider

import hu.altelor.featureflag.model.FeatureData

interface DataProvider {
    suspend fun loadFeatures(featuresInput: List<FeatureData>): List<FeatureData>
}

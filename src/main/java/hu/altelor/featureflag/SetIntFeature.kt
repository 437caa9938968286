/*
 * Copies an int feature with a new saved value. A non-Int value saves null, and a non-int feature
 * throws ClassCastException.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData

internal class SetIntFeature(
    private val value: Any?
) : (FeatureData) -> FeatureData.IntFeature {

    override fun invoke(data: FeatureData): FeatureData.IntFeature {
        val feature = data as FeatureData.IntFeature
        return feature.copy(saved = value as? Int)
    }
}

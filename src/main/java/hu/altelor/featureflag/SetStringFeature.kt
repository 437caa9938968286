/*
 * Copies a string feature with a new saved value. A non-String value saves null, and a non-string
 * feature throws ClassCastException.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData

internal class SetStringFeature(
    private val value: Any?
) : (FeatureData) -> FeatureData.StringFeature {

    override fun invoke(data: FeatureData): FeatureData.StringFeature {
        val feature = data as FeatureData.StringFeature
        return feature.copy(saved = value as? String)
    }
}

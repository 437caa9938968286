/*
 * Copies a boolean feature with a new saved value. A non-Boolean value saves null, and a
 * non-boolean feature throws ClassCastException.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData

internal class SetBooleanFeature(
    private val value: Any?
) : (FeatureData) -> FeatureData.BooleanFeature {

    override fun invoke(data: FeatureData): FeatureData.BooleanFeature {
        val feature = data as FeatureData.BooleanFeature
        return feature.copy(saved = value as? Boolean)
    }
}

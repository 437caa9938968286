/*
 * Pairs an edited text value, null meaning reset, with its feature.
 */
package hu.altelor.featureflag.fragment

data class NewLocalFeatureValue(val value: String?, val feature: FeatureModel)

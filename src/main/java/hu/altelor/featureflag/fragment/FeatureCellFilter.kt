/*
 * Accepts only FeatureModel items whose type is INT or STRING; any other item, including a
 * FeatureModel of another type, returns false.
 */
package hu.altelor.featureflag.fragment

import hu.altelor.featureflag.model.FeatureData
import hu.altelor.recyclerview.genericlistitem.GenericListItem

internal object FeatureCellFilter :
    Function3<GenericListItem, List<GenericListItem>, Int, Boolean> {

    override fun invoke(item: GenericListItem, items: List<GenericListItem>, index: Int): Boolean =
        item is FeatureModel && (item.type == FeatureData.Type.INT || item.type == FeatureData.Type.STRING)
}

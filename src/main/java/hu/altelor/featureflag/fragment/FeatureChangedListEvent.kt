/*
 * List event that carries a new local feature value, with an optional button action that defaults
 * to null.
 */
package hu.altelor.featureflag.fragment

import hu.altelor.recyclerview.genericlistitem.ButtonAction
import hu.altelor.recyclerview.genericlistitem.ListEvent

class FeatureChangedListEvent(
    val newLocalFeatureValue: NewLocalFeatureValue,
    override val buttonAction: ButtonAction? = null
): ListEvent

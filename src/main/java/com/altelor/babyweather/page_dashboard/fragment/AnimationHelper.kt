/*
 * Immutable value pairing a HideClothModel with a navigation flag; by default it uses
 * HideClothModel.Default and allows navigation.
 */
package com.altelor.babyweather.page_dashboard.fragment

import com.altelor.babyweather.page_dashboard.model.HideClothModel

data class AnimationHelper(
    val cloth: HideClothModel = HideClothModel.Default,
    val allowNavigation : Boolean = true
)

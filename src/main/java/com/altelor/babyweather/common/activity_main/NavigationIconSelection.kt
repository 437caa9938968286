/*
 * Models each bottom-navigation target as an optional navigation direction, a lambda that moves
 * the highlight with BottomNavigation as its receiver, and the Page that is shown.
 */
package com.altelor.babyweather.common.activity_main

import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.common.model.Page

/**
 * In every subtype, a true flag calls the selector with delay 0 and a false flag with
 * ANIMATION_TIME.
 */
sealed class NavigationIconSelection(
    val fragmentDirection: NavDirections? = null,
    val moveBottomSelection: BottomNavigation.(Boolean) -> Unit,
    val screen: Page
) {

    /**
     * Leaves fragmentDirection null and passes babyIdx on to selectBaby.
     */
    class Baby(val babyIdx: Int) : NavigationIconSelection(
        moveBottomSelection = { isPositive ->
            selectBaby(babyIdx, if (isPositive) 0 else ANIMATION_TIME)
        },
        screen = Page.DASHBOARD
    )

    class Tips : NavigationIconSelection(
        NavigationMainDirections.toTipsFragment(),
        { isPositive -> selectTips(if (isPositive) 0 else ANIMATION_TIME) },
        Page.TIPS
    )

    class Settings : NavigationIconSelection(
        NavigationMainDirections.toSettingsFragment(),
        { isPositive -> selectSettings(if (isPositive) 0 else ANIMATION_TIME) },
        Page.SETTINGS
    )

    /**
     * Calls selectSettings, the same selector as Settings and Features.
     */
    class BabySettings : NavigationIconSelection(
        NavigationMainDirections.toBabySettingsFragment(),
        { isPositive -> selectSettings(if (isPositive) 0 else ANIMATION_TIME) },
        Page.BABY_SETTINGS
    )

    object Features : NavigationIconSelection(
        NavigationMainDirections.toFeatureFlagsFragment(),
        { isPositive -> selectSettings(if (isPositive) 0 else ANIMATION_TIME) },
        Page.FEATURE_FLAGS
    )

    /**
     * True for every subtype except Baby.
     */
    val isSide: Boolean get() {
        return this !is Baby
    }
}

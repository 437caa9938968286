/*
 * Lists the navigation actions available from the settings screen. Each action passes its
 * arguments straight to NavigationMainDirections, so the destinations are defined in one shared
 * place. The private constructor leaves the companion functions as the only entry point.
 */
package com.altelor.babyweather.page_settings.fragment

import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.common.model.Page

class SettingsFragmentDirections private constructor() {
    companion object {
        fun toTipsFragment(
            previousScreen: String? = null,
            page: Page = Page.TIPS,
        ): NavDirections = NavigationMainDirections.toTipsFragment(previousScreen, page)

        fun toSettingsFragment(
            previousScreen: String? = null,
            page: Page = Page.SETTINGS,
        ): NavDirections = NavigationMainDirections.toSettingsFragment(previousScreen, page)

        /**
         * babyId falls back to the string "newBaby" unless the caller passes one. Page falls back
         * to Page.BABY_SETTINGS.
         */
        fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS,
        ): NavDirections = NavigationMainDirections.toBabySettingsFragment(
            previousScreen = previousScreen,
            babyId = babyId,
            page = page
        )

        /**
         * Unlike the other actions with arguments, this one takes no previousScreen.
         */
        fun toFeatureFlagsFragment(
            page: Page = Page.FEATURE_FLAGS,
        ): NavDirections = NavigationMainDirections.toFeatureFlagsFragment(page = page)

        fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
    }
}

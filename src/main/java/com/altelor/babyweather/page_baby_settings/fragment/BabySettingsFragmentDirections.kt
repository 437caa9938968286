/*
 * Builds the NavDirections that lead away from the baby settings screen. The settings route
 * specific to this screen is a private data class, and the navigation library reads its actionId
 * and arguments. The other factories forward to NavigationMainDirections with the same default
 * values. The private constructor leaves the companion as the only entry point.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

class BabySettingsFragmentDirections private constructor() {
    private data class ToSettingsFragmentFromBabySettings(
        val previousScreen: String? = null,
        val page: Page = Page.SETTINGS
    ) : NavDirections {
        override val actionId: Int = R.id.to_settingsFragmentFromBabySettings

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("previousScreen", this.previousScreen)
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }
                return result
            }
    }

    companion object {
        /**
         * The return type is NavDirections, so callers never see the private class.
         */
        fun toSettingsFragmentFromBabySettings(
            previousScreen: String? = null,
            page: Page = Page.SETTINGS
        ): NavDirections = ToSettingsFragmentFromBabySettings(previousScreen, page)

        fun toTipsFragment(previousScreen: String? = null, page: Page = Page.TIPS):
                NavDirections = NavigationMainDirections.toTipsFragment(previousScreen, page)

        fun toSettingsFragment(previousScreen: String? = null, page: Page = Page.SETTINGS):
                NavDirections = NavigationMainDirections.toSettingsFragment(previousScreen, page)

        fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections =
                NavigationMainDirections.toBabySettingsFragment(previousScreen, babyId, page)

        fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
                NavigationMainDirections.toFeatureFlagsFragment(page = page)

        fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
    }
}

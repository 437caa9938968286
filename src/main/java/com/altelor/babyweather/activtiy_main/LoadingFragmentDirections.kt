/*
 * Builds the navigation requests the loading screen can issue, each a NavDirections carrying an
 * action id and its arguments. Three actions are modelled by private data classes whose arguments
 * getter packs their fields into a new Bundle on every read. The remaining factories forward to
 * NavigationMainDirections, so those destinations share argument handling with the main graph.
 * Callers only use the companion factories, which supply the same defaults as the data classes,
 * and the private constructor prevents instances of the outer class.
 */
package com.altelor.babyweather.activtiy_main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

class LoadingFragmentDirections private constructor() {

    /**
     * As a data class it has value equality, so two requests with the same page compare equal.
     */
    private data class ToLocationPermissionFragment(
        val page: Page = Page.LOCATION_PERMISSION
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_locationPermissionFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, as in LoadingFragmentArgs.toBundle. If Page is
                // neither type, the bundle has no "page" entry.
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }
                return result
            }
    }

    private data class ToDashboardFragment(
        val previousScreen: String? = null,
        val page: Page = Page.DASHBOARD
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_dashboardFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null previousScreen is still written, so the key is present in the bundle with
                // a null value rather than missing.
                result.putString("previousScreen", this.previousScreen)
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }
                return result
            }
    }

    private data class ToLocationFragment(
        val isForced: Boolean = false,
        val previousScreen: String? = null,
        val page: Page = Page.LOCATIONS
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.to_locationFragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The flag is always written, so the default false is present explicitly rather
                // than absent.
                result.putBoolean("isForced", this.isForced)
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
        fun toLocationPermissionFragment(page: Page = Page.LOCATION_PERMISSION): NavDirections =
            ToLocationPermissionFragment(page)

        fun toDashboardFragment(previousScreen: String? = null, page: Page = Page.DASHBOARD): NavDirections =
            ToDashboardFragment(previousScreen, page)

        fun toLocationFragment(
            isForced: Boolean = false,
            previousScreen: String? = null,
            page: Page = Page.LOCATIONS
        ): NavDirections = ToLocationFragment(isForced, previousScreen, page)

        /**
         * Tips and the destinations below use shared actions, so only their defaults are set here
         * and the arguments are packed in NavigationMainDirections.
         */
        fun toTipsFragment(previousScreen: String? = null, page: Page = Page.TIPS): NavDirections =
            NavigationMainDirections.toTipsFragment(previousScreen, page)

        fun toSettingsFragment(previousScreen: String? = null, page: Page = Page.SETTINGS): NavDirections =
            NavigationMainDirections.toSettingsFragment(previousScreen, page)

        /**
         * When the caller passes no id, babyId defaults to the literal "newBaby".
         */
        fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections = NavigationMainDirections.toBabySettingsFragment(previousScreen, babyId, page)

        fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
            NavigationMainDirections.toFeatureFlagsFragment(page)

        /**
         * The feedback dialog takes no arguments, so none are forwarded.
         */
        fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
    }
}

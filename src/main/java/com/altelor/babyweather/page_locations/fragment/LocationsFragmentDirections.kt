/*
 * Builds the NavDirections for each navigation that the Locations screen can start. The dashboard
 * and location-preview actions are private data classes, so the companion factories are the only
 * way to create them. Their arguments getter packs previousScreen, page and, for the preview, the
 * location into a fresh Bundle on every read. The other factories forward to
 * NavigationMainDirections and declare their own parameter defaults, so callers have one entry
 * point.
 */
package com.altelor.babyweather.page_locations.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only members callers can use.
 */
class LocationsFragmentDirections private constructor() {
    private data class ToDashboardFragment(
        val previousScreen: String? = null,
        val page: Page = Page.DASHBOARD
    ) : NavDirections {
        /**
         * NavController looks this action id up in the navigation graph to find the destination.
         */
        override val actionId: Int = R.id.to_DashboardFragment

        /**
         * A null previousScreen is still stored, as a key with a null value; page is left out if
         * Page implements neither interface.
         */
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

    private data class ToLocationPreviewDialog(
        val location: Location,
        val previousScreen: String? = "Locations",
        val page: Page = Page.LOCATION_PREVIEW
    ) : NavDirections {
        override val actionId: Int = R.id.to_locationPreviewDialog

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("previousScreen", this.previousScreen)
                // Location has no fallback, so if its class is neither Parcelable nor Serializable
                // this throws UnsupportedOperationException when arguments is read, not when the
                // object is built.
                if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putParcelable("location", this.location as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putSerializable("location", this.location as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        Location::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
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
         * For example, toDashboardFragment() with no arguments gives previousScreen null and page
         * DASHBOARD.
         */
        fun toDashboardFragment(
            previousScreen: String? = null,
            page: Page = Page.DASHBOARD
        ): NavDirections =
            ToDashboardFragment(previousScreen, page)

        /**
         * previousScreen defaults to "Locations" here, while the dashboard action defaults it to
         * null.
         */
        fun toLocationPreviewDialog(
            location: Location,
            previousScreen: String? = "Locations",
            page: Page = Page.LOCATION_PREVIEW
        ): NavDirections = ToLocationPreviewDialog(location, previousScreen, page)

        fun toTipsFragment(previousScreen: String? = null, page: Page = Page.TIPS): NavDirections =
            NavigationMainDirections.toTipsFragment(
                previousScreen,
                page
            )

        fun toSettingsFragment(
            previousScreen: String? = null,
            page: Page = Page.SETTINGS
        ): NavDirections =
            NavigationMainDirections.toSettingsFragment(previousScreen, page)

        /**
         * When no id is given, babyId is the literal "newBaby"; it is passed on with the other two
         * arguments.
         */
        fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections = NavigationMainDirections.toBabySettingsFragment(
            previousScreen,
            babyId, page
        )

        fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
            NavigationMainDirections.toFeatureFlagsFragment(page)

        /**
         * Takes no arguments and forwards straight to the shared main-graph action.
         */
        fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
    }
}

/*
 * Builds the NavDirections objects used to navigate away from the dashboard. Each companion
 * factory either wraps its arguments in a private data class or delegates to
 * NavigationMainDirections for global destinations. Each data class pairs a fixed navigation
 * action id with an arguments getter that packs its fields into a Bundle under string keys. A new
 * Bundle is built on every read of arguments, so the constructor values are the only state.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.PieceOfClothing
import java.io.Serializable

/**
 * The private constructor means no instance is ever created; callers use only the companion
 * factories.
 */
class DashboardFragmentDirections private constructor() {
    /**
     * As a data class, two directions with equal field values compare equal.
     */
    private data class ActionDashboardFragmentToLocationsFragment(
        val isForced: Boolean = false,
        val previousScreen: String? = null,
        val page: Page = Page.LOCATIONS
    ) : NavDirections {
        override val actionId: Int = R.id.action_DashboardFragment_to_LocationsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The keys must match the argument names the destination reads; a mismatch would
                // make that argument fall back to its default.
                result.putBoolean("isForced", this.isForced)
                result.putString("previousScreen", this.previousScreen)
                // The Page type is checked at run time, Parcelable first and then Serializable. If
                // Page implements neither, no "page" key is written and no error is raised.
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }

                return result
            }

    }

    private data class ActionDashboardFragmentToBabySettingsFragment(
        val previousScreen: String? = null,
        val babyId: String = "newBaby",
        val page: Page = Page.BABY_SETTINGS
    ) : NavDirections {
        /**
         * This is the dashboard-local action. toBabySettingsFragment below passes the same
         * arguments but goes through NavigationMainDirections instead.
         */
        override val actionId: Int = R.id.action_DashboardFragment_to_babySettingsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("previousScreen", this.previousScreen)
                // When the caller omits babyId, the literal "newBaby" is stored. The same default
                // is repeated in both baby-settings factories.
                result.putString("babyId", this.babyId)
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }

                return result
            }

    }

    private data class ActionDashboardFragmentToClothingDetailFragment(
        val clothing: PieceOfClothing,
        val positionX: Int,
        val positionY: Int,
        val page: Page = Page.CLOTHING_DETAIL
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_dashboardFragment_to_clothingDetailFragment

        /**
         * The exception is thrown when arguments is read, not when the direction is constructed,
         * so a bad clothing type surfaces only at navigation time.
         */
        override val arguments: Bundle
            @Throws(UnsupportedOperationException::class)
            get() {
                val result = Bundle()
                // Unlike page, clothing is mandatory. If PieceOfClothing is neither Parcelable nor
                // Serializable, the getter throws instead of skipping the key.
                if (Parcelable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
                    result.putParcelable("clothing", this.clothing as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PieceOfClothing::class.java)) {
                        throw UnsupportedOperationException("${PieceOfClothing::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                    result.putSerializable("clothing", this.clothing as Serializable)
                }

                // The coordinates are stored as given, with no range check; negative values pass
                // through unchanged.
                result.putInt("positionX", this.positionX)
                result.putInt("positionY", this.positionY)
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
         * Each factory's defaults mirror those of its data class, so omitting every optional
         * argument yields an equal object.
         */
        fun actionDashboardFragmentToLocationsFragment(
            isForced: Boolean = false,
            previousScreen: String? = null,
            page: Page = Page.LOCATIONS
        ): NavDirections = ActionDashboardFragmentToLocationsFragment(
            isForced,
            previousScreen,
            page
        )

        fun actionDashboardFragmentToBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections = ActionDashboardFragmentToBabySettingsFragment(
            previousScreen,
            babyId,
            page
        )

        fun actionDashboardFragmentToClothingDetailFragment(
            clothing: PieceOfClothing,
            positionX: Int,
            positionY: Int,
            page: Page = Page.CLOTHING_DETAIL
        ): NavDirections = ActionDashboardFragmentToClothingDetailFragment(
            clothing,
            positionX,
            positionY,
            page
        )

        /**
         * Delegation keeps the action id and Bundle layout for this shared destination defined in
         * one place, NavigationMainDirections.
         */
        fun toTipsFragment(previousScreen: String? = null, page: Page = Page.TIPS): NavDirections =
            NavigationMainDirections.toTipsFragment(previousScreen, page)

        fun toSettingsFragment(previousScreen: String? = null, page: Page = Page.SETTINGS): NavDirections =
            NavigationMainDirections.toSettingsFragment(previousScreen, page)

        fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections = NavigationMainDirections.toBabySettingsFragment(previousScreen, babyId, page)

        /**
         * Only a page is passed here; unlike the other global routes, there is no previousScreen.
         */
        fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
            NavigationMainDirections.toFeatureFlagsFragment(page)

        /**
         * This direction carries no arguments from this side.
         */
        fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
    }
}

/*
 * Builds the NavDirections used to fire navigation actions by their R.id values, one for each of
 * five destinations. Callers use the companion factory functions, which return private data
 * classes that hold the argument values. Those classes pack the values into a Bundle only when
 * arguments is read, under string keys the destination must read back with the same names. The
 * feedback dialog action carries no arguments.
 */
package com.altelor.babyweather

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

/**
 * The private constructor means no instance is ever made; only the companion functions are used.
 */
class NavigationMainDirections private constructor() {
    /**
     * Being a data class, two directions with equal argument values compare equal.
     */
    private data class ToTipsFragment(
        val previousScreen: String? = null,
        val page: Page = Page.TIPS
    ) : NavDirections {
        override val actionId: Int = R.id.to_tipsFragment

        /**
         * Each read builds a new Bundle, so changing a returned bundle never alters this object.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // A null previousScreen is still written, so the key is present with a null value.
                result.putString("previousScreen", this.previousScreen)
                // Page is checked at runtime, and Parcelable wins when both interfaces apply; if
                // neither applies, no "page" key is written.
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }

                return result
            }
    }

    private data class ToSettingsFragment(
        val previousScreen: String? = null,
        val page: Page = Page.SETTINGS
    ) : NavDirections {
        override val actionId: Int = R.id.to_settingsFragment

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

    /**
     * babyId is always written; when the caller gives none, the default "newBaby" is sent.
     */
    private data class ToBabySettingsFragment(
        val previousScreen: String? = null,
        val babyId: String = "newBaby",
        val page: Page = Page.BABY_SETTINGS
    ) : NavDirections {
        override val actionId: Int = R.id.to_babySettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("previousScreen", this.previousScreen)
                result.putString("babyId", this.babyId)
                if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putParcelable("page", this.page as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
                    result.putSerializable("page", this.page as Serializable)
                }

                return result
            }
    }

    /**
     * This direction carries only the page, with no previousScreen key.
     */
    private data class ToFeatureFlagsFragment(
        val page: Page = Page.FEATURE_FLAGS
    ) : NavDirections {
        override val actionId: Int = R.id.to_featureFlagsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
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
         * The defaults match the data class defaults, so toTipsFragment() gives a bundle with
         * previousScreen null and page Page.TIPS.
         */
        public fun toTipsFragment(
            previousScreen: String? = null,
            page: Page = Page.TIPS
        ): NavDirections = ToTipsFragment(previousScreen, page)

        public fun toSettingsFragment(
            previousScreen: String? = null,
            page: Page = Page.SETTINGS
        ): NavDirections = ToSettingsFragment(previousScreen, page)

        public fun toBabySettingsFragment(
            previousScreen: String? = null,
            babyId: String = "newBaby",
            page: Page = Page.BABY_SETTINGS
        ): NavDirections = ToBabySettingsFragment(previousScreen, babyId, page)

        public fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
            ToFeatureFlagsFragment(page)

        /**
         * ActionOnlyNavDirections passes just the action id, with an empty argument bundle.
         */
        public fun toFeedbackDialog(): NavDirections =
            ActionOnlyNavDirections(R.id.to_feedbackDialog)
    }
}

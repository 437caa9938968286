/*
 * Builds the navigation directions used to leave the location-permission screen. Dashboard and
 * Locations directions are private data classes defined here; the other factory functions hand off
 * to NavigationMainDirections with the same arguments. Each direction object pairs a fixed action
 * id with an arguments Bundle, which is built again on every read of arguments.
 */
package com.altelor.babyweather.page_location_permission.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Page
import java.io.Serializable

/**
 * The private constructor allows no instances, so callers use only the companion functions.
 */
class LocationPermissionFragmentDirections private constructor() {
  companion object {
    public fun toDashboardFragment(previousScreen: String? = null, page: Page = Page.DASHBOARD):
        NavDirections = ToDashboardFragment(previousScreen, page)

    public fun toLocationsFragment(
      isForced: Boolean = false,
      previousScreen: String? = null,
      page: Page = Page.LOCATIONS,
    ): NavDirections = ToLocationsFragment(isForced, previousScreen, page)

    public fun toTipsFragment(previousScreen: String? = null, page: Page = Page.TIPS):
        NavDirections = NavigationMainDirections.toTipsFragment(previousScreen, page)

    public fun toSettingsFragment(previousScreen: String? = null, page: Page = Page.SETTINGS):
        NavDirections = NavigationMainDirections.toSettingsFragment(previousScreen, page)

    public fun toBabySettingsFragment(
      previousScreen: String? = null,
      babyId: String = "newBaby",
      page: Page = Page.BABY_SETTINGS,
    ): NavDirections = NavigationMainDirections.toBabySettingsFragment(previousScreen, babyId,
        page)

    public fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
        NavigationMainDirections.toFeatureFlagsFragment(page)

    public fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
  }

  /**
   * As a data class, two directions with equal previousScreen and page compare equal.
   */
  private data class ToDashboardFragment(
    public val previousScreen: String? = null,
    public val page: Page = Page.DASHBOARD,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_DashboardFragment

    /**
     * Every read creates a new Bundle from the current properties.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null previousScreen is still stored under its key as a null value.
        result.putString("previousScreen", this.previousScreen)
        // Page is written as Parcelable if its class implements it and as Serializable otherwise;
        // if it implements neither, no "page" entry is added.
        if (Parcelable::class.java.isAssignableFrom(Page::class.java)) {
          result.putParcelable("page", this.page as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Page::class.java)) {
          result.putSerializable("page", this.page as Serializable)
        }
        return result
      }
  }

  /**
   * Carries one more argument than the dashboard direction: isForced, which is false unless the
   * caller sets it.
   */
  private data class ToLocationsFragment(
    public val isForced: Boolean = false,
    public val previousScreen: String? = null,
    public val page: Page = Page.LOCATIONS,
  ) : NavDirections {
    public override val actionId: Int = R.id.to_LocationsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // isForced is always written, so the receiver finds a value even when the default false is
        // used.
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
}

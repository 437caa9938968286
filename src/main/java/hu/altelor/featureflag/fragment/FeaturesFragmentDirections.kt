/*
 * Lists the routes reachable from the feature flag screen; each passes its arguments unchanged to
 * NavigationMainDirections.
 */
package hu.altelor.featureflag.fragment

import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.common.model.Page

/**
 * The private constructor leaves only the companion functions usable.
 */
public class FeaturesFragmentDirections private constructor() {
  public companion object {
    public fun toTipsFragment(
      previousScreen: String? = null,
      page: Page = Page.TIPS,
    ): NavDirections = NavigationMainDirections.toTipsFragment(previousScreen,page)

    public fun toSettingsFragment(
      previousScreen: String? = null,
      page: Page = Page.SETTINGS,
    ): NavDirections = NavigationMainDirections.toSettingsFragment(previousScreen,page)

    /**
     * Called with no arguments, babyId is "newBaby" and previousScreen is null.
     */
    public fun toBabySettingsFragment(
      previousScreen: String? = null,
      babyId: String = "newBaby",
      page: Page = Page.BABY_SETTINGS,
    ): NavDirections =
        NavigationMainDirections.toBabySettingsFragment(previousScreen,babyId,page)

    /**
     * The default page is the same one FeaturesFragmentArgs uses when no page is passed.
     */
    public fun toFeatureFlagsFragment(page: Page = Page.FEATURE_FLAGS): NavDirections =
        NavigationMainDirections.toFeatureFlagsFragment(page)

    public fun toFeedbackDialog(): NavDirections = NavigationMainDirections.toFeedbackDialog()
  }
}

/*
 * Function object that returns true only when both flags match.
 */
package com.altelor.babyweather.page_locations.fragment

internal object SameSearchModeForAnalytics : (Boolean, Boolean) -> Boolean {
    override fun invoke(old: Boolean, new: Boolean): Boolean = old == new
}

/*
 * Returns a delay fixed at construction: 50 when shouldChangeTheme is true, otherwise 0. The
 * screen data passed in is never read.
 */
package com.altelor.babyweather.page_locations.fragment

import com.altelor.babyweather.common.domain.repository.home.LocationScreenData

internal class ThemeChangeDebounce(
    private val shouldChangeTheme: Boolean
) : (LocationScreenData) -> Long {
    override operator fun invoke(
        it: LocationScreenData
    ): Long = if (shouldChangeTheme) 50L else 0L
}

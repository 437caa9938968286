/*
 * Event carrying a home id and a location name. The extras default to null and cellClicked
 * defaults to true.
 */
package com.altelor.babyweather.page_locations.fragment

import androidx.navigation.fragment.FragmentNavigator
import hu.altelor.presentation.model.UiViewModelEvent

class NavigateFromLocation(
    val homeId: String,
    val locationName: String,
    val extra: FragmentNavigator.Extras? = null,
    val cellClicked: Boolean = true,
) : UiViewModelEvent

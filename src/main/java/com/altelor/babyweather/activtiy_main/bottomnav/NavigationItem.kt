/*
 * A closed set of navigation outcomes: do nothing, go to the dashboard, or go to a screen through
 * an optional parent direction.
 */
package com.altelor.babyweather.activtiy_main.bottomnav

import androidx.navigation.NavDirections

sealed interface NavigationItem {
    object DoNothing : NavigationItem
    object ToDashboard : NavigationItem
    data class ToScreen(val parent: NavDirections?, val direction: NavDirections) : NavigationItem
}

/*
 * A fragment event carrying one NavigationItem; being a data class, it compares by value.
 */
package com.altelor.babyweather.activtiy_main.bottomnav

import hu.altelor.presentation.model.UiFragmentEvent

data class NavigationEventOutput(val navigation: NavigationItem) : UiFragmentEvent

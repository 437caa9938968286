/*
 * A fragment event asking to navigate to the destination described by a NavigationIconSelection
 * value.
 */
package com.altelor.babyweather.activtiy_main.bottomnav

import com.altelor.babyweather.common.activity_main.NavigationIconSelection
import hu.altelor.presentation.model.UiFragmentEvent

data class NavigationRequest(val destination: NavigationIconSelection) : UiFragmentEvent

/*
 * A data-free singleton fragment event that asks to return to the dashboard.
 */
package com.altelor.babyweather.activtiy_main.bottomnav

import hu.altelor.presentation.model.UiFragmentEvent

object NavigateBackToDashboardRequest : UiFragmentEvent

/*
 * A UiFragmentEvent that carries only an integer index and has no behaviour of its own.
 */
package com.altelor.babyweather.page_dashboard.fragment

import hu.altelor.presentation.model.UiFragmentEvent

class ChangeForecast(val idx : Int) : UiFragmentEvent

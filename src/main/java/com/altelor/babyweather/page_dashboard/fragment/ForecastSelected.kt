/*
 * Event carrying the chosen hourly forecast entry together with its list index.
 */
package com.altelor.babyweather.page_dashboard.fragment

import com.altelor.babyweather.common.model.WeatherHourly

import hu.altelor.presentation.model.UiViewModelEvent

class ForecastSelected(var selected: WeatherHourly, val idx: Int) : UiViewModelEvent

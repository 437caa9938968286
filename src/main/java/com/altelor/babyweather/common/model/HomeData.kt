/*
 * Bundles a location's hourly forecast, selected hour index, widget list and a clothing set id
 * that defaults to 0.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.page_dashboard.Widget

data class HomeData(
    val id: String,
    val location: Location,
    val weatherHourlyList: List<WeatherHourly>,
    val selectedHourIdx: Int,
    val widgetList: List<Widget>,
    val clothingSetId: Int = 0
)

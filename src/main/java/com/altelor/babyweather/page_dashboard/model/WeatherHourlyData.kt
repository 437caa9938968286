/*
 * Holds the hourly forecast list items together with the current hourly weather and an integer
 * forecast position.
 */
package com.altelor.babyweather.page_dashboard.model

import com.altelor.babyweather.common.model.WeatherHourly
import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class WeatherHourlyData(
    val weatherHourlyListItems: List<GenericListItem>,
    val currentWeather: WeatherHourly,
    val forecastPosition: Int,
)

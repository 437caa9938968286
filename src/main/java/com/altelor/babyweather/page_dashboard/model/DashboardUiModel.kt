/*
 * Immutable dashboard state that bundles list items, hourly weather data and home data, compared
 * by all three.
 */
package com.altelor.babyweather.page_dashboard.model

import com.altelor.babyweather.common.model.HomeData

import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class DashboardUiModel(
    val listItems: List<GenericListItem>,
    val weatherHourlyData: WeatherHourlyData,
    val homeData: HomeData
)

/*
 * Holds one home page: its id, widgets, location and hourly weather.
 */
package com.altelor.babyweather.common.domain.api.dto

data class HomePageDto(
    val id: String,
    val widgets: List<WidgetDto>,
	val location: LocationDto,
	val weatherHourly: List<WeatherHourlyDto>,
) {

	/**
	 * Printing or logging a page shows only its location name.
	 */
	override fun toString(): String {
		return location.name
	}
}

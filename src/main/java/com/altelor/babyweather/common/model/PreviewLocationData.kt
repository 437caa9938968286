/*
 * Groups a location, its id and hourly weather for a preview.
 */
package com.altelor.babyweather.common.model

data class PreviewLocationData(
    val id: String,
    val location: Location,
    val weatherHourly: WeatherHourly
)

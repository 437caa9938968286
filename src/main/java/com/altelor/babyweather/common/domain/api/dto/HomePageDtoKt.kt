/*
 * Converts a received home page into the app's home, preview and location-list models, each
 * reusing the same location and hourly weather conversions.
 */
@file:JvmName("HomePageDtoKt")

package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.CURRENT_POSITION_HOME_ID
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.common.model.LocationListData
import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.common.model.mapToWeatherHourlyList

fun String.isCurrentLocation() = this == CURRENT_POSITION_HOME_ID

fun HomePageDto.mapToHome(selectedHourIdx: Int): HomeData {
	val widgetList = widgets.map { it.mapToWidget() }
	val homeLocation = location.mapToLocation()
	val hourlyList = weatherHourly.mapToWeatherHourlyList()

	// An index past the last hour falls back to clothing set id 0, so 3 hours (lastIndex 2) with
	// index 5 gives 0; the index must not be negative.
	val currentClothingSet = if (weatherHourly.lastIndex >= selectedHourIdx) {
		weatherHourly[selectedHourIdx].clothingSet.id
	} else {
		0
	}

	return HomeData(
		id,
		homeLocation,
		hourlyList,
		selectedHourIdx,
		widgetList,
		currentClothingSet,
	)
}

/**
 * Needs at least one hourly entry, since first() throws on an empty list.
 */
fun HomePageDto.mapToPreview(): PreviewLocationData = PreviewLocationData(
	id = id,
	location = location.mapToLocation(),
	weatherHourly = weatherHourly.first().mapToWeatherHourly()
)

/**
 * Also needs a non-empty hourly list; index 0 is taken as now.
 */
fun HomePageDto.mapToLocationListData(): LocationListData = LocationListData(
	id = id,
	location = location.mapToLocation(),
	weatherNow = weatherHourly[0].mapToWeatherHourly(),
)

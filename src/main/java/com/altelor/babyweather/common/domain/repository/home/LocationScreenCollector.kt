/*
 * Builds LocationScreenData from each repository snapshot: the saved locations as list items and
 * the item matching the selected location.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.domain.api.dto.mapToLocationListData
import com.altelor.babyweather.util.addToTop

import kotlinx.coroutines.flow.FlowCollector

internal class LocationScreenCollector(
    private val collector: FlowCollector<LocationScreenData>,
) : FlowCollector<NewLocationRepositoryModel?> {
    override suspend fun emit(value: NewLocationRepositoryModel?) {
        // The current location is moved to the top of the list
        val myLocations = value?.myLocations?.let { locationMap: Map<String, HomePageDto> -> locationMap.addToTop(locationMap.values.firstOrNull { it.id.isCurrentLocation() }) }
            ?.map { it.value.mapToLocationListData() }

        // A null snapshot or missing myLocations yields an empty list.
        val locations = myLocations.orEmpty()
        // Matched by id against the selected location's locationId; no selection or no match gives
        // null, for example a selected id absent from the map.
        val selectedLocation = myLocations?.firstOrNull { it.id == value?.selectedLocation?.locationId }
        collector.emit(
            LocationScreenData(locations, selectedLocation),
        )
    }
}

/*
 * Pairs the list of locations on screen with the selected one, which may be absent.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.LocationListData

data class LocationScreenData(
    val locations: List<LocationListData>,
    val selectedLocation: LocationListData?
)

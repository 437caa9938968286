package com.altelor.babyweather.page_locations.fragment

import com.altelor.babyweather.common.model.LocationListData
import com.altelor.babyweather.common.model.LocationSearchResult

/**
 * Helper data class, represents user actions
 */
data class ActionData(
    val searchMode: Boolean,
    val searchResult: LocationSearchResult,
    val locations: List<LocationListData>,
    val selectedLocation: LocationListData?
)

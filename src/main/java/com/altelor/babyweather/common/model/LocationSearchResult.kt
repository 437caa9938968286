/*
 * Pairs the typed search text with the locations found; the list may be null.
 */
package com.altelor.babyweather.common.model

data class LocationSearchResult(
    val searchText: String,
    val locationList: List<Location>?
)

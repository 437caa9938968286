/*
 * Bundles a location, its current weather and a search query into one list entry.
 */
package com.altelor.babyweather.common.model

data class LocationListData(
    val id: String,
    val location: Location,
    val query: String = "",
    val weatherNow: WeatherHourly,
    val clothingCellList: List<Pair<PieceOfClothing, String>> = weatherNow.clothingList.map {
        /**
         * Keys join id and item name, e.g. id "7" with "Hat" gives "7_Hat".
         */
        Pair(it, "${id}_${it.name}")
    }
)

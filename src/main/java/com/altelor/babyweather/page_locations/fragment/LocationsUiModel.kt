/*
 * Immutable screen state: the list rows to show and the title text.
 */
package com.altelor.babyweather.page_locations.fragment

import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class LocationsUiModel(
    val listItems: List<GenericListItem>,
    val titleText: String
)

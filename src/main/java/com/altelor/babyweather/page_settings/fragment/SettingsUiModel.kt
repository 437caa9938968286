/*
 * Holds the settings screen title text and the list items to display.
 */
package com.altelor.babyweather.page_settings.fragment

import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class SettingsUiModel(
    val titleText: String,
    val listItems: List<GenericListItem>,
)

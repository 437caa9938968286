/*
 * Holds the finished state of the tips screen: list rows, picked-tag count and title.
 */
package com.altelor.babyweather.page_tips.fragment

import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class TipsUiModel(
    val listItems: List<GenericListItem>,
    val numberOfFilters: Int,
    val titleText: String
)

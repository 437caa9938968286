/*
 * Picks the search cell's method from the tips search state: not searching clears it, blank text
 * with tags forces FOCUS, and otherwise the current method is kept.
 */
@file:JvmName("SearchCellKt")

package com.altelor.babyweather.page_tips.cells

fun SearchCell.setTipsSearchMethod(
    searching: Boolean,
    filterTagIdList: List<Int>,
    filterText: String,
) = run {
    when {
        !searching -> setMethod(null)
        filterText.isBlank() && filterTagIdList.isNotEmpty() -> setMethod(SearchCellMethod.FOCUS)
        filterText.isNotBlank() && method == SearchCellMethod.FOCUS -> setMethod(method)
        else -> setMethod(method)
    }
}

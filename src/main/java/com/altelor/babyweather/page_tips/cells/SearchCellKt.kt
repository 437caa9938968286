@file:JvmName("SearchCellKt")

package com.altelor.babyweather.page_tips.cells

fun setTipsSearchLogin(
    searchCell: SearchCell,
    searching: Boolean,
    filterTagIdList: List<Int>,
    filterText: String,
) = with(searchCell) {
    when {
        !searching -> setMethod(null)
        filterText.isBlank() && filterTagIdList.isNotEmpty() -> setMethod(SearchCellMethod.FOCUS)
        filterText.isNotBlank() && method == SearchCellMethod.FOCUS -> setMethod(method)
        else -> setMethod(method)
    }
}

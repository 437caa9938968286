/*
 * Values a search cell's method takes to request focusing or unfocusing its input.
 */
package com.altelor.babyweather.page_tips.cells

enum class SearchCellMethod {
    FOCUS,
    UNFOCUS
}

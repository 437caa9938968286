/*
 * Marks where a cell sits in the list, so the first and last cells get wider edge padding.
 */
package com.altelor.babyweather.page_dashboard.weatherwidget.cell

enum class CellPosition {
    FIRST, BETWEEN, LAST
}

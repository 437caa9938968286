/*
 * Converts forecast DTOs into WeatherHourly items, then into cells that carry list position and
 * selection. The first hour's time is replaced with the localised "now" string, and isNow finds
 * that hour by comparing against the same string.
 */
@file:JvmName("HomeDataKt")

package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.WeatherHourlyDto
import com.altelor.babyweather.common.domain.api.dto.mapToWeatherHourly
import com.altelor.babyweather.page_dashboard.weatherwidget.cell.CellPosition
import com.altelor.babyweather.page_dashboard.weatherwidget.cell.WeatherHourlyCell
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

fun List<WeatherHourlyDto>.mapToWeatherHourlyList(): List<WeatherHourly> =
    this.mapIndexed { index, it ->
        it.mapToWeatherHourly().let { hour -> if (index == 0) hour.copy(time = LocalisationHelper.getLocalisedString(LocalisationKey.FORECAST_NOW)) else hour }
    }

// The first hour of a page is the current one: it is labelled "now" (ForecastDateFormatter's label for a time it can't read)
val WeatherHourly.isNow: Boolean
    get() = time == LocalisationHelper.getLocalisedString(LocalisationKey.FORECAST_NOW)


fun List<WeatherHourly>.mapToCells(
    selectedIdx: Int
): List<WeatherHourlyCell> {
    // Each cell also carries its index and whether that index equals selectedIdx; an out-of-range
    // selectedIdx leaves every cell unselected.
    return this.mapIndexed { index, it ->
        when (it) {
            // A one-item list gets FIRST, because this branch is tested before LAST; an empty list
            // yields an empty list without ever calling first().
            this.first() -> WeatherHourlyCell(it, CellPosition.FIRST, index, selectedIdx == index)
            this.last() -> WeatherHourlyCell(it, CellPosition.LAST, index, selectedIdx == index)
            else -> WeatherHourlyCell(it, CellPosition.BETWEEN, index, selectedIdx == index)
        }
    }
}

@file:JvmName("HomeDataKt")

package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.WeatherHourlyDto
import com.altelor.babyweather.common.domain.api.dto.mapToWeatherHourly
import com.altelor.babyweather.page_dashboard.weatherwidget.cell.CellPosition
import com.altelor.babyweather.page_dashboard.weatherwidget.cell.WeatherHourlyCell

fun List<WeatherHourlyDto>.mapToWeatherHourlyList(): List<WeatherHourly> =
    this.map {
        it.mapToWeatherHourly()
    }


fun List<WeatherHourly>.mapToCells(
    selectedIdx: Int
): List<WeatherHourlyCell> {
    return this.mapIndexed { index, it ->
        when (it) {
            this.first() -> WeatherHourlyCell(it, CellPosition.FIRST, index, selectedIdx == index)
            this.last() -> WeatherHourlyCell(it, CellPosition.LAST, index, selectedIdx == index)
            else -> WeatherHourlyCell(it, CellPosition.BETWEEN, index, selectedIdx == index)
        }
    }
}

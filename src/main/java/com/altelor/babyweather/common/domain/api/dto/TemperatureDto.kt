/*
 * A temperature reading in a given unit, with optional daily minimum and maximum.
 */
package com.altelor.babyweather.common.domain.api.dto

data class TemperatureDto(
    val unit: TemperatureUnitDto,
    val value: Float,
    val dailyMin: Float = 99.0f,
    val dailyMax: Float = -99.0f
)

/*
 * Maps a temperature DTO to the model, rounding each value to an Int and storing the unit as its
 * enum name. It also converts the reading to Celsius.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Temperature
import kotlin.math.roundToInt

fun TemperatureDto.mapToTemperature(): Temperature {
    return Temperature(
        value = this.value.roundToInt(),
        dailyMin = this.dailyMin.roundToInt(),
        dailyMax = this.dailyMax.roundToInt(),
        unit = this.unit.name
    )
}
fun TemperatureDto.getCelsiusValue() : Int {
    return when (unit) {
        // For example, 50°F gives (50 - 32) * 5 / 9 = 10.
        TemperatureUnitDto.F -> ( (this.value - 32f) * (5f / 9f) ).roundToInt()
        TemperatureUnitDto.C -> this.value.roundToInt()
    }
}

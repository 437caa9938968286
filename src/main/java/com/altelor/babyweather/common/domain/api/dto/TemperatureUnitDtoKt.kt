package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.TemperatureUnitType

/**
 * Only F maps to F. Both C and a null receiver fall back to C.
 */
fun TemperatureUnitDto?.mapToTempUnitType(): TemperatureUnitType {
    return when (this) {
        TemperatureUnitDto.F -> TemperatureUnitType.F
        else -> TemperatureUnitType.C
    }
}

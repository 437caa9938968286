package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.TemperatureType

/**
 * Only FEEL maps to FEEL. Both ACTUAL and a null receiver fall back to ACTUAL.
 */
fun TemperatureTypeDto?.mapToTempType(): TemperatureType {
    return when (this) {
        TemperatureTypeDto.FEEL -> TemperatureType.FEEL
        else -> TemperatureType.ACTUAL
    }
}

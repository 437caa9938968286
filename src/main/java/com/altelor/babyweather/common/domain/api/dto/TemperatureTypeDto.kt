/*
 * The temperature kind held in settings, which maps to the model TemperatureType.
 */
package com.altelor.babyweather.common.domain.api.dto

enum class TemperatureTypeDto{
    FEEL, ACTUAL
    }

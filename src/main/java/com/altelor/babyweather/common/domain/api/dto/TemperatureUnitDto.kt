/*
 * The temperature units. Temperature.unit receives the name of one of these values.
 */
package com.altelor.babyweather.common.domain.api.dto

enum class TemperatureUnitDto {
    F, C
}

/*
 * Holds user settings in which every field is optional: absent values default to null, and
 * children default to an empty list.
 */
package com.altelor.babyweather.common.domain.api.dto

data class SettingsDto(
    val language: String? = null,
    val temperatureType: TemperatureTypeDto? = null,
    val temperatureUnit: TemperatureUnitDto? = null,
    val children: List<ChildDto> = emptyList(),
    val createdAt: String? = null
)

/*
 * Groups the chosen language, temperature unit, temperature type and an optional creation value.
 */
package com.altelor.babyweather.common.model

data class SettingModel(
    val language: LanguageType,
    val temperatureUnit: TemperatureUnitType,
    val temperatureType: TemperatureType,

    val createdAt: String?
)

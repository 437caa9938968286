/*
 * Holds legacy settings and user data and converts them to a SettingsRepositoryModel, building the
 * only child entry from the user's baby.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.api.dto.TemperatureTypeDto
import com.altelor.babyweather.common.domain.api.dto.TemperatureUnitDto
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryModel

data class OldDataModel(val isCelsius: Boolean, val localization: String, val user: OldUser) {
    override fun toString(): String {
        return "isCelsius: $isCelsius\nlocalization: $localization\nuser: $user"
    }

    /**
     * A localization such as "en_US" contains "en" and maps to English, while any other value maps
     * to "hu"; the temperature type is always ACTUAL, and mapToChildDto runs twice to fill both
     * one-item child lists.
     */
    fun mapToSettingsRepositoryModel(): SettingsRepositoryModel = SettingsRepositoryModel(
        settings = SettingsDto(
            language = if (localization.contains("en")) "en" else "hu",
            temperatureType = TemperatureTypeDto.ACTUAL,
            temperatureUnit = if (isCelsius) TemperatureUnitDto.C else TemperatureUnitDto.F,
            children = listOf(user.baby.mapToChildDto())
        ),
        childrenDto = listOf(user.baby.mapToChildDto())
    )

}

/*
 * Converts a SettingsDto into a SettingModel, and returns a DTO with one setting changed. The
 * conversion goes through the nullable mappers, so a null unit becomes C and a null type becomes
 * ACTUAL. The children list is not carried into SettingModel.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.SettingType
import com.altelor.babyweather.common.model.TemperatureType
import com.altelor.babyweather.common.model.TemperatureUnitType
import com.altelor.babyweather.common.model.getDto
import com.altelor.babyweather.common.model.mapToLanguageType

fun SettingsDto.mapToSettingsModel(): SettingModel {
    return SettingModel(
        language = this.language.mapToLanguageType(),
        temperatureUnit = this.temperatureUnit.mapToTempUnitType(),
        temperatureType = this.temperatureType.mapToTempType(),
        createdAt = this.createdAt
    )
}

/**
 * Copies the DTO and replaces only the field whose type matches newSetting, so the receiver is
 * never changed. Any SettingType other than the three handled kinds throws an Error.
 */
fun SettingsDto.changeSetting(newSetting: SettingType): SettingsDto {
    return when (newSetting) {
        is TemperatureUnitType -> {
            this.copy(temperatureUnit = newSetting.getDto())
        }
        is TemperatureType -> {
            this.copy(temperatureType = newSetting.getDto())
        }
        is LanguageType -> {
            this.copy(language = newSetting.getDto())
        }
        else -> throw Error("Setting Type not implemented, pls implement in SingleChoiceSetting.kt")
    }
}

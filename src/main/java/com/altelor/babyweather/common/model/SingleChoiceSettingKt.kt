/*
 * Converts setting enums into API values and turns language codes back into LanguageType, falling
 * back to the device language; a LanguageType becomes its lowercased name, so EN gives "en".
 */
@file:JvmName("SingleChoiceSettingKt")

package com.altelor.babyweather.common.model

import android.content.res.Resources
import android.os.Build

import com.altelor.babyweather.common.domain.api.dto.TemperatureTypeDto
import com.altelor.babyweather.common.domain.api.dto.TemperatureUnitDto

import java.util.Locale

fun TemperatureUnitType.getDto() =
    when (this) {
        TemperatureUnitType.C -> TemperatureUnitDto.C
        TemperatureUnitType.F -> TemperatureUnitDto.F
    }


fun TemperatureType.getDto() =
    when (this) {
        TemperatureType.ACTUAL -> TemperatureTypeDto.ACTUAL
        TemperatureType.FEEL -> TemperatureTypeDto.FEEL
    }

fun LanguageType.getDto(): String =
    this.name.lowercase()

/**
 * Only an exact lowercase "hu" or "en" matches; null or "HU" falls back to the device default.
 */
fun String?.mapToLanguageType() =
    when (this) {
        "hu" -> LanguageType.HU
        "en" -> LanguageType.EN
        else -> getDefaultLanguageType()
    }

/**
 * Any device language other than "hu", such as "de", gives EN.
 */
fun getDefaultLanguageType(): LanguageType = if (getSystemLanguage() == "hu") {
    LanguageType.HU
} else {
    LanguageType.EN
}

fun getSystemLanguage(): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Resources.getSystem().configuration.locales[0].language
    } else {
        Locale.getDefault().language
    }

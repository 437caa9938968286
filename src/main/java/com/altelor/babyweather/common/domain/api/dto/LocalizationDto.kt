/*
 * Holds an ordered list of keys and a map of string lists, before they are turned into a
 * Localization.
 */
package com.altelor.babyweather.common.domain.api.dto

data class LocalizationDto(
    val languageOrder: List<String>,
    val translations: Map<String, List<String>>
    )

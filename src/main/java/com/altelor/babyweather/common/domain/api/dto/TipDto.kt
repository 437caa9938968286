/*
 * Carries one tip with its temperature bounds, text and tags; every field has a default value.
 */
package com.altelor.babyweather.common.domain.api.dto

data class TipDto(
    val id: Int = 0,
    val maxTemp: Int? = 0,
    val minTemp: Int? = 0,
    val tip: String = "",
    val tipTags: List<TipTagDto> = listOf()
)

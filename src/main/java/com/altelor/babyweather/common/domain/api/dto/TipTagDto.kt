/*
 * Carries one tip tag with its name and with background, text and border colors, all as strings,
 * for both dark and light themes.
 */
package com.altelor.babyweather.common.domain.api.dto

data class TipTagDto(
    val id: Int,
    val name: String,
    val darkBackgroundColor: String,
    val darkTextColor: String,
    val darkBorderColor: String,
    val lightBackgroundColor: String,
    val lightTextColor: String,
    val lightBorderColor: String
)

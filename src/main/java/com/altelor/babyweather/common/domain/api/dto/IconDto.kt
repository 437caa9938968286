/*
 * Holds the Android icon name sent by the API.
 */
package com.altelor.babyweather.common.domain.api.dto

data class IconDto(
    val android: String
)

/*
 * A wrapper that holds a single TipDto and no other fields.
 */
package com.altelor.babyweather.common.domain.api.dto

data class TipByWeatherDataDto(
    val tip: TipDto
)

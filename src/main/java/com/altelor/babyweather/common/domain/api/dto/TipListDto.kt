/*
 * Holds the tip DTOs of a response under docs.
 */
package com.altelor.babyweather.common.domain.api.dto

data class TipListDto(
    val docs: List<TipDto>
)

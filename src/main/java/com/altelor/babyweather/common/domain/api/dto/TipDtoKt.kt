/*
 * Converts a TipDto to the Tip model and maps each tag; the temperature bounds are dropped.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Tip

fun TipDto.mapToTip(): Tip = Tip(
    id = id,
    text = tip,
    tags = tipTags.map { it.mapToTag() }
)

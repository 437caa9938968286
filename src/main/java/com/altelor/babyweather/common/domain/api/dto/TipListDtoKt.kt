/*
 * Maps each TipDto in docs to a Tip in the same order; an empty docs list gives an empty list.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Tip

fun TipListDto.mapToTip(): List<Tip> {
    return docs.map { it.mapToTip() }
}

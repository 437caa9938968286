/*
 * Holds the raw tip and tag DTOs; by default tips are null and tags empty.
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.domain.api.dto.TipListDto
import com.altelor.babyweather.common.domain.api.dto.TipTagDto

data class TipRepositoryModel(
    val tipListDto: TipListDto? = null,
    val tagListDto: List<TipTagDto> = emptyList(),
)

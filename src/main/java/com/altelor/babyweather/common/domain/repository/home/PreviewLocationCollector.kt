/*
 * Maps each home page DTO to its preview data with mapToPreview and forwards the result to the
 * wrapped collector.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.mapToPreview
import com.altelor.babyweather.common.model.PreviewLocationData

import kotlinx.coroutines.flow.FlowCollector

internal class PreviewLocationCollector(
    private val collector: FlowCollector<PreviewLocationData?>,
) : FlowCollector<HomePageDto?> {
    override suspend fun emit(value: HomePageDto?) {
        // A null DTO is forwarded as null rather than dropped.
        collector.emit(value?.mapToPreview())
    }
}

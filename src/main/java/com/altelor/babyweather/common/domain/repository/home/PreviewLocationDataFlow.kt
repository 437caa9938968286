/*
 * Turns a flow of nullable home page DTOs into a flow of nullable preview data; each collect runs
 * the source through a PreviewLocationCollector wrapping the caller's collector.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.model.PreviewLocationData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewLocationDataFlow(
    private val source: Flow<HomePageDto?>,
) : Flow<PreviewLocationData?> {
    override suspend fun collect(
        collector: FlowCollector<PreviewLocationData?>,
    ) {
        source.collect(
            PreviewLocationCollector(collector)
        )
    }
}

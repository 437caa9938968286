/*
 * Narrows a nullable gradients stream to its non-null values, so downstream collectors receive
 * only real gradients and never null.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundGradientsNotNullFlow(private val upstream: Flow<BackgroundGradients?>) : Flow<BackgroundGradients> {
    override suspend fun collect(collector: FlowCollector<BackgroundGradients>) {
        upstream.collect(BackgroundGradientsNotNullFlowCollector(collector))
    }
}

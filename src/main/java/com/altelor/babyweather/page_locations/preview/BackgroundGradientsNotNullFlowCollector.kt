/*
 * Forwards each non-null gradients value to the wrapped downstream collector.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import kotlinx.coroutines.flow.FlowCollector

class BackgroundGradientsNotNullFlowCollector(private val downstream: FlowCollector<BackgroundGradients>) : FlowCollector<BackgroundGradients?> {
    override suspend fun emit(value: BackgroundGradients?) {
        // A null value emits nothing, so downstream gets no signal when the gradients disappear.
        value?.let { downstream.emit(it) }
    }
}

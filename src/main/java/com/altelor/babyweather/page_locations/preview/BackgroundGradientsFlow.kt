/*
 * Turns a nullable HomeData stream into a stream of background gradients, where a null item stays
 * null.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BackgroundGradientsFlow(private val upstream: Flow<HomeData?>) : Flow<BackgroundGradients?> {
    override suspend fun collect(collector: FlowCollector<BackgroundGradients?>) {
        // Each collect call subscribes upstream anew, and nothing is cached between collectors.
        upstream.collect(BackgroundGradientsFlowCollector(collector))
    }
}

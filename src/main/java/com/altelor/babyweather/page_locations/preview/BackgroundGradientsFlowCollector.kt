/*
 * Maps each HomeData emission to the background gradients of its selected hourly cell, and passes
 * null through unchanged.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.common.model.mapToCells
import kotlinx.coroutines.flow.FlowCollector

class BackgroundGradientsFlowCollector(private val downstream: FlowCollector<BackgroundGradients?>) : FlowCollector<HomeData?> {
    /**
     * mapToCells receives selectedHourIdx and its result is then indexed by it, so the index must
     * lie within the cell list or emit throws.
     */
    override suspend fun emit(value: HomeData?) {
        // Background of the currently selected hourly cell
        downstream.emit(value?.let { data ->
            data.weatherHourlyList.mapToCells(data.selectedHourIdx)[data.selectedHourIdx].model.backgroundGradients
        })
    }
}

/*
 * Maps each location repository model to HomeData for its selected location and selected hour
 * index.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.mapToHome
import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.FlowCollector

class HomeDataCollector(
    private val downstream: FlowCollector<HomeData?>
) : FlowCollector<NewLocationRepositoryModel> {

    override suspend fun emit(value: NewLocationRepositoryModel) {
        // A null response skips mapping and emits null, so each upstream value still yields
        // exactly one downstream emission.
        val response = value.getSelectedLocation()
        val data = response?.mapToHome(value.selectedLocation.selectedHourIndex)
        downstream.emit(data)
    }
}

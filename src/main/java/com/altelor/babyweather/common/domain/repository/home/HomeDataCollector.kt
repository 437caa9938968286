package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.mapToHome
import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.FlowCollector

class HomeDataCollector<T>(
    private val downstream: FlowCollector<HomeData?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val model = value as NewLocationRepositoryModel?
        val response = model?.getSelectedLocation()
        val data = response?.mapToHome(model!!.selectedLocation!!.selectedHourIndex)
        downstream.emit(data)
    }
}

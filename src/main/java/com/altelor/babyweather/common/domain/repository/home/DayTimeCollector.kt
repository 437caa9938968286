package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import kotlinx.coroutines.flow.FlowCollector

class DayTimeCollector<T>(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val model = value as HomePageDto?
        downstream.emit(model?.weatherHourly?.firstOrNull()?.isDayTime)
    }
}

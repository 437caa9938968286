package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.FlowCollector

class HourlyDayTimeCollector<T>(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val model = value as HomeData?

        downstream.emit(
            model?.weatherHourlyList?.get(model.selectedHourIdx)?.isDayTime
        )
    }
}

/*
 * Emits the daytime flag of the hourly entry at the selected hour index, or null when the data or
 * its hourly list is null.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.FlowCollector

class HourlyDayTimeCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<HomeData?> {
    override suspend fun emit(value: HomeData?) {
        downstream.emit(
            value?.weatherHourlyList?.get(value.selectedHourIdx)?.isDayTime
        )
    }
}

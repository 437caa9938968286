/*
 * Emits whether the first hourly entry is daytime. It emits null when the DTO or its hourly list
 * is null, or when the list is empty.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import kotlinx.coroutines.flow.FlowCollector

class DayTimeCollector(
    private val downstream: FlowCollector<Boolean?>
) : FlowCollector<HomePageDto?> {

    override suspend fun emit(value: HomePageDto?) {
        downstream.emit(value?.weatherHourly?.firstOrNull()?.isDayTime)
    }
}

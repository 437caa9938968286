/*
 * Derives the selected hour's daytime flag from a HomeData flow by collecting upstream through a
 * new HourlyDayTimeCollector each time it is collected.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HourlyDayTimeFlow(
    private val upstream: Flow<HomeData?>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        return upstream.collect(
            HourlyDayTimeCollector(
                downstream = collector
            )
        )
    }
}

/*
 * Exposes a HomePageDto flow as a flow of first-hour daytime flags by routing each collection
 * through a fresh DayTimeCollector.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DayTimeFlow(
    private val upstream: Flow<HomePageDto?>
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Suspends until upstream completes, and upstream errors propagate to the caller.
        return upstream.collect(
            collector = DayTimeCollector(
                downstream = collector
            )
        )
    }
}

/*
 * Turns a stream of location repository models into HomeData by collecting upstream through a new
 * HomeDataCollector on each collection; nothing runs until collected.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeDataFlow(
    private val upstream: Flow<NewLocationRepositoryModel>
) : Flow<HomeData?> {
    override suspend fun collect(collector: FlowCollector<HomeData?>) {
        return upstream.collect(
            collector = HomeDataCollector(
                downstream = collector
            )
        )
    }
}

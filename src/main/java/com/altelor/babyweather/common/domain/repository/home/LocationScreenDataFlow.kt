/*
 * Adapts a location repository model flow into LocationScreenData by collecting upstream through a
 * LocationScreenCollector wrapped around the caller's collector, once per collection.
 */
package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LocationScreenDataFlow(
    private val upstream: Flow<NewLocationRepositoryModel>
) : Flow<LocationScreenData> {
    override suspend fun collect(collector: FlowCollector<LocationScreenData>) {
        return upstream.collect(
            LocationScreenCollector(
                collector = collector
            )
        )
    }
}

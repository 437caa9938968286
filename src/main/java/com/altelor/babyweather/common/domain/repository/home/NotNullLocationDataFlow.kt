/*
 * Filters nulls out of a flow of repository snapshots by collecting the source through a
 * NotNullLocationDataCollector wrapping the caller's collector.
 */
package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotNullLocationDataFlow(
    private val source: Flow<NewLocationRepositoryModel?>,
) : Flow<NewLocationRepositoryModel> {
    override suspend fun collect(collector: FlowCollector<NewLocationRepositoryModel>) {
        source.collect(
            NotNullLocationDataCollector(collector)
        )
    }
}

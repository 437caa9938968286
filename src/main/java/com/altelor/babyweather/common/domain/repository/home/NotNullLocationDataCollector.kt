/*
 * Forwards only non-null repository snapshots to the wrapped collector, silently dropping nulls so
 * downstream sees a non-null type.
 */
package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.FlowCollector

internal class NotNullLocationDataCollector(
    private val collector: FlowCollector<NewLocationRepositoryModel>,
) : FlowCollector<NewLocationRepositoryModel?> {
    override suspend fun emit(value: NewLocationRepositoryModel?) {
        if (value != null) { collector.emit(value) }
    }
}

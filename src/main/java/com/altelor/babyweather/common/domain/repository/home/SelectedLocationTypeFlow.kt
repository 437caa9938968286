/*
 * Exposes the selected location's type as a SelectedLocationType flow. Each collect creates a new
 * SelectedLocationTypeCollector around the caller's collector and suspends until upstream
 * completes.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.page_location_permission.fragment.SelectedLocationType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SelectedLocationTypeFlow(
    private val upstream: Flow<NewLocationRepositoryModel>
) : Flow<SelectedLocationType> {
    override suspend fun collect(collector: FlowCollector<SelectedLocationType>) {
        return upstream.collect(
            SelectedLocationTypeCollector(
                downstream = collector
            )
        )
    }
}

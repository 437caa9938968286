/*
 * Reduces each repository model's selected location type to a SelectedLocationType and forwards
 * exactly one value per upstream emission.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.page_location_permission.fragment.SelectedLocationType
import kotlinx.coroutines.flow.FlowCollector

class SelectedLocationTypeCollector(
    private val downstream: FlowCollector<SelectedLocationType>
) : FlowCollector<NewLocationRepositoryModel> {
    override suspend fun emit(value: NewLocationRepositoryModel) {
        downstream.emit(
            when (value.selectedLocation.locationType) {
                LocationType.TIMED_OUT -> SelectedLocationType.TIMED_OUT
                LocationType.NONE -> SelectedLocationType.NONE
                else -> SelectedLocationType.DASHBOARD
            }
        )
    }
}

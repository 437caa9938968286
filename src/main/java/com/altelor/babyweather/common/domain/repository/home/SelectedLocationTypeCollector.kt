package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.page_location_permission.fragment.SelectedLocationType
import kotlinx.coroutines.flow.FlowCollector

class SelectedLocationTypeCollector<T>(
    private val downstream: FlowCollector<SelectedLocationType>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val model = value as NewLocationRepositoryModel?
        downstream.emit(
            when (model?.selectedLocation?.locationType) {
                LocationType.TIMED_OUT -> SelectedLocationType.TIMED_OUT
                LocationType.NONE -> SelectedLocationType.NONE
                null -> SelectedLocationType.NONE
                else -> SelectedLocationType.DASHBOARD
            }
        )
    }
}

/*
 * Drives the location preview screen: construction starts a repository fetch for the location
 * given in the arguments, and preview data reaches the UI as loading or success models. The user
 * then either discards the preview or adds it to the saved locations and navigates to the
 * locations list.
 */
package com.altelor.babyweather.page_locations.preview

import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.model.NavigationEvent
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.viewmodel.BaseViewModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

class LocationPreviewViewModel(
    private val locationRepository: LocationRepository,
    val analytics: RaptorAnalytics,
    args: LocationPreviewFragmentArgs
) : BaseViewModel<LocationPreviewUiModel>() {

    /**
     * Started eagerly in viewModelScope with a replay of one, so a late subscriber immediately
     * gets the latest non-null gradient.
     */
    val currentLocationBackground: SharedFlow<BackgroundGradients> = BackgroundGradientsNotNullFlow(BackgroundGradientsFlow(locationRepository.selectedLocationFlow)).shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    val placeHolderClothingItems: List<PieceOfClothingCell> = PieceOfClothingCell.placeholders

    val delegates: Array<AdapterDelegate<List<GenericListItem>>> = arrayOf(PieceOfClothingCell.getDelegate(uiEventsInput))

    val data: Flow<UiModel<LocationPreviewUiModel>>

    init {
        data = PreviewUiModelFlow(locationRepository.previewLocationDataFlow)
        setDataFlow(data)

        // Issued after setDataFlow, so the preview data flow is already wired when the request
        // starts.
        locationRepository.fetchLocationPreview(args.location.locationKey)
    }

    fun previewCancelled() {
        locationRepository.removeLocationPreview()
    }

    fun addPreviewToLocations() {
        locationRepository.addLocationPreview()
        // tryEmit does not suspend, and navigation is requested as soon as the repository call
        // returns.
        uiEventsInput.tryEmit(NavigationEvent(LocationPreviewFragmentDirections.toLocationsFragment()))
    }
}

/*
 * Turns the result of the location-permission prompt into the screen's UI state.
 * onLocationPermissionResult passes the result to the repository and pushes it into a shared flow.
 * That flow is combined with the repository's selected location type, and the mapped UiModel is
 * passed to setDataFlow in init. A navigation model is only produced after a result has arrived.
 */
package com.altelor.babyweather.page_location_permission.fragment

import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.util.perf.TraceViewModel
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.model.UiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart

class LocationPermissionViewModel(
  private val locationRepository: LocationRepository,
  private val controller: MainController,
  private val analytics: RaptorAnalytics,
) : TraceViewModel<LocationPermissionViewModel.LocationPermissionUiModel>() {

  object NavigateToLocation : UiModel.Other<LocationPermissionUiModel>()

  object NavigateToDashboard : UiModel.Other<LocationPermissionUiModel>()

  object LocationPermissionUiModel

  /**
   * Has no replay, so a result is seen only by active collectors. tryEmit fails only while ten
   * values are still waiting in the buffer for a collector.
   */
  private val isPermissionGranted = MutableSharedFlow<Boolean?>(extraBufferCapacity = 10)

  // null stands for "no permission result yet" and shows the plain screen
  private val data = combine(
    isPermissionGranted.onStart { emit(null) },
    locationRepository.selectedLocationTypeFlow,
  ) { isGranted, selectedLocationType ->
    isGranted?.let {
      if (isGranted) {
        // Granted with NONE keeps the screen loading until the repository reports DASHBOARD or
        // TIMED_OUT. For example, granted with TIMED_OUT leads to NavigateToLocation.
        when (selectedLocationType) {
          SelectedLocationType.DASHBOARD -> NavigateToDashboard
          SelectedLocationType.TIMED_OUT -> NavigateToLocation
          SelectedLocationType.NONE -> UiModel.Loading()
        }
      } else {
        // When denied, only DASHBOARD goes to the dashboard; TIMED_OUT and NONE both go to
        // locations.
        when (selectedLocationType) {
          SelectedLocationType.DASHBOARD -> NavigateToDashboard
          else -> NavigateToLocation
        }
      }
    } ?: (UiModel.Success(LocationPermissionUiModel))
  }

  init {
    setDataFlow(data)
  }

  fun trackScreenOpen() {
    analytics.track(AnalyticsEvent.LocationPermissionScreenOpen())
  }

  fun onLocationPermissionResult(isGranted: Boolean) {
    locationRepository.onLocationPermissionResult(isGranted)
    isPermissionGranted.tryEmit(isGranted)

    // A grant turns loading on at once in this view model and in the controller, before the
    // combined flow emits its state.
    if (isGranted) {
      showLoading()
      controller.setLoading(true)
      analytics.track(AnalyticsEvent.LocationPermissionGranted())
    } else {
      analytics.track(AnalyticsEvent.LocationPermissionDenied())
    }
  }
}

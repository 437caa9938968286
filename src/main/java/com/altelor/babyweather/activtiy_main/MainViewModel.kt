/*
 * Turns bottom-navigation requests into navigation outputs and builds the main screen's UI model
 * and splash state. Requests arrive on uiEventsInput, are compared with the current selection, and
 * the resulting NavigationItem is emitted back into that same stream before the selection is
 * updated. The last baby index, the bottom-navigation children and the visibility derived from
 * main controller actions are combined into the success model passed to setDataFlow. App-start
 * state drives both the start destination and how long the splash stays visible.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.activtiy_main.bottomnav.NavigateBackToDashboardRequest
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationEventOutput
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationItem
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationRequest
import com.altelor.babyweather.common.activity_main.NavigationIconSelection
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.home.HomeType
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.models.BottomNavigationChildItem
import com.altelor.babyweather.sdk.location.LocationManager
import com.altelor.babyweather.util.perf.TraceViewModel
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.review.CustomReviewInfo
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.presentation.model.UiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class MainViewModel(
  val mainController: MainController,
  val analytics: RaptorAnalytics,
  private val locationManager: LocationManager,
  themeFlow: Flow<DarkMode>,
  settingsRepository: SettingsRepository,
  appStartService: AppStartService
): TraceViewModel<MainUiModel>() {

  /**
   * Replay is zero, so tryEmit never suspends. While collectors are slow, up to 100 directions
   * wait in the buffer; with no collector at all, a direction is dropped.
   */
  private val _navigationCompleted = MutableSharedFlow<NavDirections>(extraBufferCapacity = 100)
  val navigationCompleted: SharedFlow<NavDirections> = _navigationCompleted.asSharedFlow()

  val reviewInfo: Flow<CustomReviewInfo> = ReviewInfoFlow(mainController.reviewRequest)
  fun setLocationPermissionRationaleState(value: Boolean) = locationManager.setLocationRationale(value)

  val theme = themeFlow

  /**
   * Starts on Baby(0), the same first baby that lastBabyIdx defaults to.
   */
  private val currentSelectionFlow = MutableStateFlow<NavigationIconSelection>(NavigationIconSelection.Baby(0))
  val currentSelection: LiveData<NavigationIconSelection> = currentSelectionFlow.asLiveData()
  private fun triggerNavigationCompleted(direction: NavDirections?) {
    if (direction != null) {
      _navigationCompleted.tryEmit(direction)
    }
  }

  /**
   * Non-baby selections leave lastBabyIdx untouched, so NavigateBackToDashboardRequest returns to
   * the last baby that was shown.
   */
  private fun currentSelectionChanged(currentSelection: NavigationIconSelection) {
    currentSelectionFlow.tryEmit(currentSelection)
    if (currentSelection is NavigationIconSelection.Baby) {
      lastBabyIdx.value = currentSelection.babyIdx
    }
  }

  /**
   * Emits HomeType.None until the start state reports ready.
   */
  val startDestination: Flow<HomeType> = appStartService.startStateFlow.map {
    if (it.isReady) it.startDestination else HomeType.None
  }

  val keepSplash: StateFlow<Boolean> = appStartService.startStateFlow.map {
    !it.isReady
  }.debounce {
    // Not-ready (true) passes through at once. Ready (false) must hold for 200 ms before the
    // splash is released, so a brief ready flicker keeps it shown. Eager sharing with an initial
    // value of true means the splash is held before anything collects.
    if (!it) 200L else 0L
  }.stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = true)

  // Get the first baby page by default
  private val lastBabyIdx = MutableStateFlow(0)


  private val navigationBabies = BottomNavigationItemsFlow(settingsRepository.children)

  private val data: Flow<UiModel.Success<MainUiModel>> =
    combine(
      lastBabyIdx,
      navigationBabies,
      BottomNavigationVisibilityFlow(mainController.mainActionEvent.distinctUntilChanged())
    ) {
        // combine waits until all three sources have emitted once, then rebuilds the model with
        // their latest values on every change.
        idx, children, action ->
      UiModel.Success(MainUiModel(idx, children, action))
    }

  init {
    setDataFlow(data)

    uiEventsInput.onEach {
      when (it) {
        is NavigationRequest -> {
          // The mapping must run before currentSelectionChanged. Otherwise old and new would be
          // the same selection, and every request would map to DoNothing. Outputs re-entering the
          // stream match neither branch, so they do not loop.
          uiEventsInput.tryEmit(
            NavigationEventOutput(mapNavigationEventToItem(currentSelectionFlow.value, it.destination))
          )
          currentSelectionChanged(it.destination)
        }

        is NavigateBackToDashboardRequest -> {
          uiEventsInput.tryEmit(
            NavigationEventOutput(
              mapNavigationEventToItem(
                currentSelectionFlow.value,
                NavigationIconSelection.Baby(lastBabyIdx.value)
              )
            )
          )
          currentSelectionChanged(NavigationIconSelection.Baby(lastBabyIdx.value))
        }
      }
    }.launchIn(viewModelScope)
  }

  /**
   * Tracks analytics only when the result is not decided by the first two checks. For example,
   * moving from BABY_SETTINGS to SETTINGS is ignored without being tracked.
   */
  private fun mapNavigationEventToItem(
    old: NavigationIconSelection,
    selection: NavigationIconSelection
  ): NavigationItem =
    if (old.fragmentDirection == selection.fragmentDirection) {
      NavigationItem.DoNothing
    } else if (old.screen == Page.BABY_SETTINGS && selection.screen == Page.SETTINGS) {
      NavigationItem.DoNothing
    } else {

      analytics.track(
        AnalyticsEvent.Navigation(
          old.screen,
          selection.screen
        )
      )

      // Leaving a side screen goes back to the dashboard first. If the target is also a side
      // screen, its direction goes out on navigationCompleted so it can be opened afterwards.
      if (old.isSide && selection.screen != old.screen) {
        NavigationItem.ToDashboard.also {
          if (selection.isSide) {
            triggerNavigationCompleted(selection.fragmentDirection)
          }
        }
      } else if (old.screen != selection.screen) {
        selection.fragmentDirection?.let {
          // Baby settings are opened with the settings fragment as parent. A selection with no
          // direction yields DoNothing.
          NavigationItem.ToScreen(
            parent = when (selection) {
              is NavigationIconSelection.BabySettings -> NavigationMainDirections.toSettingsFragment()
              else -> null
            },
            direction = it
          )
        } ?: NavigationItem.DoNothing
      } else {
        // The same screen reached through a different direction is tracked but not navigated.
        NavigationItem.DoNothing
      }
    }
}

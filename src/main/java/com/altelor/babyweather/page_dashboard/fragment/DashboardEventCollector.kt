/*
 * Handles dashboard view-model events one at a time. Each event becomes a repository call, an
 * analytics event, or a fragment event pushed through the view model's uiEventsInput. Forecast
 * selection is the only branch that waits on data: it changes the selected forecast, then suspends
 * on the dashboard data flow before telling the fragment to switch.
 */
package com.altelor.babyweather.page_dashboard.fragment

import com.altelor.babyweather.CURRENT_WEATHER_HOURLY
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent

import hu.altelor.presentation.model.UiViewModelEvent

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first

internal class DashboardEventCollector(private val viewModel: DashboardViewModel) : FlowCollector<UiViewModelEvent> {
    override suspend fun emit(value: UiViewModelEvent) {
        // Events of any other type fall through to the else branch and are ignored.
        when (value) {
            is RefreshFragmentRequest -> {
                viewModel.locationRepository.refresh()
            }

            is NewClothingSetRequested -> {
                viewModel.analytics.track(AnalyticsEvent.RequestNewClothingSet())
                viewModel.locationRepository.refresh()
            }

            is ShowMoreRequested -> {
                viewModel.uiEventsInput.tryEmit(NavigateToTips)
            }

            is ForecastSelected -> {
                // The current-weather entry is recognised by its id and tracked as its own event;
                // every other entry is tracked by its index.
                if (value.selected.id == CURRENT_WEATHER_HOURLY) {
                    viewModel.analytics.track(AnalyticsEvent.ShowCurrentWeatherClick())
                } else viewModel.analytics.track(
                    AnalyticsEvent.ForecastTimeClicked(value.idx.toString())
                )
                viewModel.locationRepository.changeSelectedWeatherForecast(value.idx)
                // Wait until the dashboard data has settled after the selection change
                viewModel.locationRepository.currentDashboardDataFlow
                    .debounce(50L)
                    .first()
                // Reached only after first() returns, which happens once the dashboard data flow
                // has gone 50 ms without a new value.
                viewModel.uiEventsInput.tryEmit(ChangeForecast(value.idx))
            }

            else -> Unit
        }
    }
}

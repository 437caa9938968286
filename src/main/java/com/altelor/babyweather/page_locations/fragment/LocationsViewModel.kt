/*
 * Builds the list shown on the locations screen and turns cell events into repository calls,
 * analytics and navigation. Repository screen data, search results and the search-mode flag are
 * combined into ActionData. That result is joined with the children list to build either the
 * saved-location list or the search-result list, then with the loading flag, and handed to
 * setDataFlow. Typed text is debounced before it switches search mode and starts a search fetch.
 * Choosing a location first checks whether the day/night theme will change, then selects it in the
 * repository and posts dashboard navigation once the screen data settles.
 */
package com.altelor.babyweather.page_locations.fragment

import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.FragmentNavigator
import com.altelor.babyweather.DEFAULT_BOTTOM_MARGIN
import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.LocationListData
import com.altelor.babyweather.common.model.LocationSearchResult
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.presentation.cell.Credit
import com.altelor.babyweather.common.presentation.cell.CreditCell
import com.altelor.babyweather.common.presentation.cell.HeaderTitleCell
import com.altelor.babyweather.common.presentation.cell.NotFoundCell
import com.altelor.babyweather.common.presentation.cell.PaddingCell
import com.altelor.babyweather.page_locations.cells.DeleteEvent
import com.altelor.babyweather.page_locations.cells.LocationCell
import com.altelor.babyweather.page_locations.cells.LocationEmptyCell
import com.altelor.babyweather.page_locations.cells.LocationSearchItemCell
import com.altelor.babyweather.page_tips.cells.SearchCancelEvent
import com.altelor.babyweather.page_tips.cells.SearchCell
import com.altelor.babyweather.page_tips.cells.SearchEvent
import com.altelor.babyweather.util.perf.TraceViewModel
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.stopLoading
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.model.NavigationEvent
import hu.altelor.presentation.viewmodel.SingleLiveEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

class LocationsViewModel(
    private val locationRepository: LocationRepository,
    private val analytics: RaptorAnalytics,
    val controller: MainController,
    settingsRepository: SettingsRepository
) : TraceViewModel<LocationsUiModel>() {

    /**
     * Cells that send events get uiEventsInput, so their clicks, deletes and search text reach the
     * event handling set up in init.
     */
    val delegates = arrayOf<AdapterDelegate<List<GenericListItem>>>(
        HeaderTitleCell.getDelegate(),
        SearchCell.getDelegate(uiEventsInput),
        LocationCell.getDelegate(uiEventsInput),
        LocationSearchItemCell.getDelegate(uiEventsInput),
        LocationEmptyCell.getDelegate(),
        NotFoundCell.getDelegate(),
        CreditCell.getDelegate(),
        PaddingCell.getDelegate()
    )

    val errorFlow: SharedFlow<ErrorResult> = locationRepository.errorFlow
    /**
     * Carries the dashboard navigation event together with the id of the chosen location.
     */
    val navigation = SingleLiveEvent<Pair<NavigationEvent, String>>()

    /**
     * A var because resetSearchCell replaces it with its reDraw result; every list build copies
     * the current value with localised texts.
     */
    private var searchCell = SearchCell(Page.LOCATIONS)

    /**
     * Raw search text. As a StateFlow it skips a value equal to the current one, so emitting an
     * empty string while the text is already empty starts no new search.
     */
    private val locationText = MutableStateFlow("")
    private val searchMode = MutableStateFlow(false)

    /**
     * Read both by the list builder and by shouldChangeTheme, which takes its first value to
     * compare the current and target locations.
     */
    private val actionData: Flow<ActionData> = combine(
        locationRepository.locationScreenDataFlow.distinctUntilChanged(),
        locationRepository.locationSearchResultFlow.distinctUntilChanged(),
        searchMode.distinctUntilChanged(SameSearchMode),
        ActionDataCombiner()
    )

    init {
        // In search mode the list shows only search results; otherwise it shows saved locations,
        // whose cells also depend on whether any child is stored.
        combine(
            actionData,
            settingsRepository.children
        ) { data, children ->
            if (data.searchMode)
                getSearchItems(data.searchResult)
            else
                getLocationListItems(
                    locations = data.locations,
                    children = children,
                    selectedLocation = data.selectedLocation
                )
        }.combine(
            locationRepository.isLoading, LocationsUiModelCombiner()
        ).run { setDataFlow(this) }

        // Buffering keeps fast typing from suspending the emitter. The debounce then lets only
        // text that stays unchanged for SearchTextDebounce reach the repository.
        locationText
            .buffer(3, BufferOverflow.SUSPEND)
            .debounce(SearchTextDebounce)
            .onEach {
                // Blank text leaves search mode, so clearing the field returns to the
                // saved-location list; the fetch is still called with the blank text.
                searchMode.emit(it.isNotBlank())
                locationRepository.fetchLocationSearchResult(it)
            }.launchIn(viewModelScope)

        // Tracks a search request when search mode turns on; SameSearchModeForAnalytics decides
        // which successive values count as unchanged.
        searchMode
            .distinctUntilChanged(SameSearchModeForAnalytics)
            .onEach {
                if (it)
                    analytics.track(AnalyticsEvent.LocationsSearchRequest())
            }
            .launchIn(viewModelScope)

        uiViewModelEventsOutput.onEach {
            when (it) {
                is SearchEvent -> locationText.tryEmit(it.text)
                is DeleteEvent -> {
                    analytics.track(AnalyticsEvent.LocationDeleted(it.item.model.location.name))
                    delete(it.item)
                }
                is SearchCancelEvent -> locationText.tryEmit("")
                is NewLocationAdded -> {
                    analytics.track(AnalyticsEvent.LocationSearchResultClicked(it.locationName))
                    // After a result is picked, search mode is switched off and the text cleared,
                    // so the screen falls back to the saved list.
                    resetSearchCell()
                }
                is RefreshFragmentRequest -> {
                    // The loading state is shown before the repository refetches all locations
                    // with waitForAll set.
                    showLoading()
                    locationRepository.fetchAllLocations(waitForAll = true)
                }
                is NavigateFromLocation -> {
                    // Must run before selectLocation, because it compares the currently selected
                    // location in actionData with the target one.
                    val shouldChangeTheme = shouldChangeTheme(it.homeId)
                    if (it.cellClicked) {
                        analytics.track(AnalyticsEvent.LocationClicked(it.locationName))
                        // Only cell clicks are tracked here. navigateFromLocation tracks its own
                        // navigation before emitting this event with cellClicked false.
                        trackNavigation()
                    }
                    locationRepository.selectLocation(it.homeId)
                    // Navigation is not posted at once but after the screen data has settled.
                    navigateAfterThemeChange(extras = it.extra, shouldChangeTheme, it.homeId)
                }
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    fun reorderList(homeId: String) {
        locationRepository.reorderLocationsList(homeId)
    }

    /**
     * Clears both this view model's loading state and the main controller's indicator.
     */
    fun finishLoading() {
        stopLoading()
        controller.setLoading(isLoading = false)
    }

    /**
     * Reuses the click path: it emits NavigateFromLocation for the already selected location. If
     * the selected-location flow yields no value or null, nothing is emitted.
     */
    fun navigateFromLocation() {
        viewModelScope.launch {
            trackNavigation()
            locationRepository.selectedLocationFlow.firstOrNull()?.let {
                uiEventsInput.tryEmit(NavigateFromLocation(it.id, it.location.name, cellClicked = false))
            }
        }
    }

    // The theme has to change when the day/night state of the current and the next location differ.
    private suspend fun shouldChangeTheme(nextId: String): Boolean {
        // Returns false when actionData yields no value. Otherwise it compares isDayTime of the
        // selected and target locations, where a missing location or weather reads as null.
        // Selected true and target false gives true, null and true gives true, and true and true
        // gives false.
        actionData.firstOrNull()?.apply {
            val currentTheme = selectedLocation?.weatherNow?.isDayTime
            val newTheme =
                locations.find { location -> location.id == nextId }?.weatherNow?.isDayTime
            return currentTheme != newTheme
        }.also { return false }
    }

    private fun trackNavigation() {
        analytics.track(
            AnalyticsEvent.Navigation(Page.LOCATIONS, Page.DASHBOARD)
        )
    }

    /**
     * Layout: header, localised search cell, then either one empty-state cell or one LocationCell
     * per location followed by the credit and bottom padding.
     */
    private fun getLocationListItems(
        locations: List<LocationListData>,
        children: List<Baby>,
        selectedLocation: LocationListData?
    ): List<GenericListItem> {
        return mutableListOf<GenericListItem>().apply {
            add(HeaderTitleCell(Page.LOCATIONS))
            add(localise(searchCell))

            if (locations.isEmpty()) {
                add(LocationEmptyCell())
            } else {
                val selectedLocationId = selectedLocation?.location?.locationKey

                // The second argument is true only for locations that are not the current-location
                // entry and whose id differs from the selected location's locationKey.
                // noChildPresent is true when the children list is empty.
                locations.map {
                    LocationCell(
                        it,
                        !it.id.isCurrentLocation() && it.id != selectedLocationId,
                        noChildPresent = children.isEmpty()
                    )
                }.also {
                    addAll(it)
                }
                add(CreditCell(Credit.ACCUWEATHER))
                add(PaddingCell(null, DEFAULT_BOTTOM_MARGIN))
            }
        }.toList()
    }

    /**
     * The header and search cell always come first, even when there are no results.
     */
    private fun getSearchItems(autocompleteResult: LocationSearchResult): List<GenericListItem> {
        return mutableListOf<GenericListItem>().apply {
            add(HeaderTitleCell(Page.LOCATIONS))
            add(localise(searchCell))

            // Duplicates are dropped by comparing toString output, so two results with the same
            // string form show once.
            val searchResults = autocompleteResult.locationList?.distinctBy { it.toString() }
                ?.map { LocationSearchItemCell(it, autocompleteResult.searchText) }

            // A null list adds no cell below the search cell; an empty list adds NotFoundCell.
            searchResults?.also {
                if (it.isEmpty()) add(NotFoundCell())
                else addAll(it)
            }
        }.toList()
    }

    /**
     * Uses copy, so the stored searchCell keeps its own texts and only the built list carries the
     * localised hint and button texts.
     */
    private fun localise(searchCell: SearchCell): SearchCell {
        return searchCell.copy(
            hintText = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_SEARCH_PLACEHOLDER),
            buttonText = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_CANCEL)
        )
    }

    private fun delete(item: GenericListItem) {
        // Delete events must carry a LocationCell; the cast throws for any other item type.
        with(item as LocationCell) {
            locationRepository.removeLocation(model.id)
        }
    }

    private fun resetSearchCell() {
        searchMode.tryEmit(false)
        locationText.tryEmit("")
        // Later list builds copy this reDraw result instead of the previous cell.
        searchCell = searchCell.reDraw()
    }

    /**
     * Waits on screen data with a debounce chosen by whether the theme changes and skips equal
     * successive values. take(1) posts exactly one navigation event and then ends the collection.
     */
    private fun navigateAfterThemeChange(extras: FragmentNavigator.Extras?, shouldChangeTheme: Boolean, homeId: String) {
        locationRepository.locationScreenDataFlow.run {
            debounce(ThemeChangeDebounce(shouldChangeTheme))
                .distinctUntilChanged()
                .take(1)
                .onEach {
                    // The pair holds the dashboard direction tagged with the locations screen tag,
                    // the given extras, and homeId.
                    navigation.postValue(
                        Pair(
                            NavigationEvent(
                                LocationsFragmentDirections.toDashboardFragment(Page.LOCATIONS.screenTag),
                                extras
                            ),
                            homeId
                        )
                    )
                }
        }.launchIn(viewModelScope)
    }
}

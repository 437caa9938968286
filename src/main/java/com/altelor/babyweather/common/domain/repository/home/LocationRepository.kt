/*
 * Declares what the home and location screens rely on. Flows carry the selected location's data,
 * dashboard, list, search results, preview, start destination, loading, initialization and errors.
 * Commands select, add, remove, reorder and refresh locations, report the permission result,
 * change the forecast hour and send clothing feedback. Every command returns Unit, so its outcome
 * shows only through the flows. fetchAllLocations defaults to waitForAll false.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.common.model.LocationSearchResult
import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.page_location_permission.fragment.SelectedLocationType
import hu.altelor.presentation.darkmode.DarkMode
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface LocationRepository {
    val selectedLocationFlow: Flow<HomeData?>
    val currentDashboardDataFlow: Flow<DashboardData?>
    val currentLocationTimeFlow: Flow<DarkMode?>

    val locationScreenDataFlow: Flow<LocationScreenData>
    val previewLocationDataFlow: Flow<PreviewLocationData?>
    val locationSearchResultFlow: Flow<LocationSearchResult>

    val startDestination: Flow<HomeType>
    val isInitialized: SharedFlow<Boolean>
    val isLoading: Flow<Boolean>

    val selectedLocationTypeFlow: Flow<SelectedLocationType>
    val errorFlow: SharedFlow<ErrorResult>
    fun isFirstLayout(): AtomicBoolean
    fun setFirstLayout(firstLayout: AtomicBoolean)


    fun start()

    fun refresh()

    fun fetchAllLocations(waitForAll: Boolean = false)

    fun selectLocation(id: String)

    fun reorderLocationsList(id: String)

    fun removeLocation(id: String)

    fun onLocationPermissionResult(isGranted: Boolean)

    fun addLocation(location: Location)

    fun fetchLocationSearchResult(input: String)

    fun fetchLocationPreview(locationKey: String)

    fun addLocationPreview()
    fun removeLocationPreview()

    fun sendClothingFeedback(option: String)

    fun changeSelectedWeatherForecast(idx: Int)

}

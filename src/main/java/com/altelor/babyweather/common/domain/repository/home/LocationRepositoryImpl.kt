package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackRequest
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.celsiusValue
import com.altelor.babyweather.common.domain.api.dto.mapToLocation
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.common.model.LocationSearchResult
import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.page_location_permission.fragment.SelectedLocationType
import com.altelor.babyweather.sdk.location.LocationManager
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.presentation.darkmode.DarkModeHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.shareIn

internal class LocationRepositoryImpl(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    internal val dataSource: LocationDataSource,
    private val locationManager: LocationManager,
    private val darkModeHelper: DarkModeHelper
) : LocationRepository, CoroutineScope {

    private val previewLocation: MutableStateFlow<HomePageDto?> = MutableStateFlow(null)
    private val previewLocationDataFlow: Flow<PreviewLocationData> =
        mapPreviewLocationData(previewLocation)

    override val isInitialized: MutableStateFlow<Boolean> = dataSource.isInitialized

    private val locationSearchResultFlow: MutableStateFlow<LocationSearchResult> =
        MutableStateFlow(defaultAutocompleteResult())

    override val isLoading: MutableStateFlow<Boolean> = dataSource.loading

    override var isFirstLayout = AtomicBoolean(true)

    override val errorFlow: SharedFlow<ErrorResult> =
        mapErrorResults(dataSource.errorFlow)
            .shareIn(this, SharingStarted.Eagerly, 1)

    override val startDestination: SharedFlow<HomeType> = combine(
        dataSource.data.distinctUntilChanged(),
        locationManager.hasLocationPermission,
        locationManager.shouldShowPermissionRationale
    ) { data, hasPermission, _ ->
        getStartDestination(data, hasPermission, locationManager.hasLocationService.value)
    }.shareIn(this, SharingStarted.Eagerly, 1)

    private val locationScreenDataFlow: Flow<LocationScreenData> =
        mapLocationScreenData(dataSource.data)
    private val selectedLocationTypeFlow: Flow<SelectedLocationType?> =
        mapSelectedLocationType(dataSource.data)
    private val selectedLocationFlow: SharedFlow<HomeData?> =
        mapSelectedLocation(dataSource.data)
            .shareIn(this, SharingStarted.Eagerly, 1)

    // Preview value wins over the selected location; without either, the light mode setting decides.
    private val currentLocationTimeFlow: Flow<DarkMode> = combine(
        mapPreviewForCombine(previewLocation),
        mapSelectedForTime(selectedLocationFlow)
    ) { previewValue: Boolean?, selectedValue: Boolean? ->
        previewValue ?: selectedValue ?: (darkModeHelper.darkMode.value == DarkMode.LIGHT)
    }.let(::mapCurrentLocationTime)

    private val currentDashboardDataFlow: SharedFlow<DashboardData> =
        combine(selectedLocationFlow.distinctUntilChanged(), isLoading, ::dashboardDataOf).shareIn(
            this,
            SharingStarted.Eagerly,
            1
        )

    override fun getPreviewLocationDataFlow(): Flow<PreviewLocationData> =
        previewLocationDataFlow

    override fun getLocationSearchResultFlow(): MutableStateFlow<LocationSearchResult> =
        locationSearchResultFlow

    override fun getSelectedLocationFlow(): SharedFlow<HomeData?> =
        selectedLocationFlow

    override fun getLocationScreenDataFlow(): Flow<LocationScreenData> =
        locationScreenDataFlow

    override fun getSelectedLocationTypeFlow(): Flow<SelectedLocationType?> =
        selectedLocationTypeFlow

    override fun getCurrentLocationTimeFlow(): Flow<DarkMode?> =
        currentLocationTimeFlow

    override fun getCurrentDashboardDataFlow(): SharedFlow<DashboardData?> =
        currentDashboardDataFlow

    override fun start() {
        dataSource.start()
    }

    override fun refresh() {
        dataSource.refresh()
    }

    override fun selectLocation(id: String) {
        dataSource.modifyData(SelectCity(id))
    }

    override fun onLocationPermissionResult(isGranted: Boolean) {
        launch {
            locationManager.setLocationPermissionState(isGranted)
            dataSource.modifyData(
                SetLocationPermissionState(
                    when {
                        isGranted -> PermissionState.GRANTED
                        locationManager.shouldShowPermissionRationale.first() -> PermissionState.PERMANENTLY_DENIED
                        else -> PermissionState.DENIED
                    }
                )
            )
            if (isGranted) {
                locationManager.startTrack()
                dataSource.modifyData(
                    FetchLocation(
                        locationType = LocationType.POSITION,
                        isFirstLocation = true,
                        selected = true
                    )
                )
            }
        }
    }

    override fun fetchAllLocations(waitForAll: Boolean) {
        dataSource.modifyData(FetchAllLocations(waitForAll))
    }

    override fun fetchLocationPreview(locationKey: String) {
        launch {
            previewLocation.emit(dataSource.fetchLocationPreview(locationKey))
        }
    }

    override fun addLocationPreview() {
        previewLocation.value?.let { location ->
            dataSource.modifyData(SavePreview(location))
            addLocation(location.location.mapToLocation())
        }
    }

    override fun removeLocationPreview() {
        previewLocation.tryEmit(null)
    }

    override fun reorderLocationsList(id: String?) {
        dataSource.modifyData(ReorderLocationList(id))
    }

    override fun fetchLocationSearchResult(input: String?) {
        launch {
            searchLocations(input, this@LocationRepositoryImpl)
        }
    }

    override fun changeSelectedWeatherForecast(idx: Int) {
        dataSource.modifyData(SelectWeatherHour(idx))
    }

    override fun addLocation(location: Location) {
        dataSource.modifyData(AddCity(location))
    }

    override fun removeLocation(id: String) {
        dataSource.modifyData(RemoveCity(id))
    }

    override fun sendClothingFeedback(option: String) {
        launch {
            val homeData = selectedLocationFlow.firstOrNull() ?: return@launch
            val selectedLocation = dataSource.getData()?.getSelectedLocation() ?: return@launch
            val celsius = selectedLocation.weatherHourly.firstOrNull()?.temperature?.celsiusValue
                ?: return@launch
            dataSource.sendClothingFeedback(
                ClothingFeedbackRequest(
                    clothingFeedback = option,
                    locationName = selectedLocation.location.name,
                    locationCountry = selectedLocation.location.country,
                    locationTemp = celsius,
                    clothingSet = homeData.clothingSetId
                )
            )
        }
    }

    private fun getStartDestination(
        data: NewLocationRepositoryModel?,
        hasPermission: Boolean,
        hasService: Boolean
    ): HomeType {
        return data?.let {
            if (hasService) {
                when (data.locationPermissionState) {
                    PermissionState.DENIED -> HomeType.Permission
                    else -> {
                        when (data.selectedLocation.locationType) {
                            LocationType.TIMED_OUT -> HomeType.Location
                            LocationType.NONE -> if (hasPermission) HomeType.Dashboard else HomeType.Location
                            else -> HomeType.Dashboard
                        }
                    }
                }
            } else {
                when (data.selectedLocation.locationType) {
                    LocationType.TIMED_OUT -> HomeType.Location
                    LocationType.NONE -> HomeType.Location
                    else -> HomeType.Dashboard
                }
            }
        } ?: if (hasService) {
            when (hasPermission) {
                true -> HomeType.Dashboard
                false -> HomeType.Permission
            }
        } else {
            HomeType.Location
        }
    }

    private fun getDataFlow(): Flow<NewLocationRepositoryModel> =
        dataSource.data.mapNotNullData()

    internal fun defaultAutocompleteResult(): LocationSearchResult = LocationSearchResult("", null)
}

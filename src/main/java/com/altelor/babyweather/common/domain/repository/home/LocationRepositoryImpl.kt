/*
 * Turns a location data source and the device location manager into the flows the home screens
 * observe, and forwards user actions to the data source as command objects through modifyData.
 * Saved-location state lives in the data source, and its dataFlow feeds the start destination,
 * selection, dashboard and day/night flows. A previewed location is held locally, apart from the
 * saved list, until addLocationPreview saves it. Several flows are shared eagerly with a replay of
 * one in this scope, so they collect from construction and late subscribers get the latest value
 * at once.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackRequest
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.getCelsiusValue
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

/**
 * The scope's context is only a dispatcher, IO by default, so coroutines from launch and shareIn
 * here run on it with no parent job.
 */
internal class LocationRepositoryImpl(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    internal val dataSource: LocationDataSource,
    private val locationManager: LocationManager,
    private val darkModeHelper: DarkModeHelper
) : LocationRepository, CoroutineScope {

    /**
     * Holds at most one preview, and null means none; DayTimeFlow and addLocationPreview read it
     * besides the public preview flow.
     */
    private val previewLocation: MutableStateFlow<HomePageDto?> = MutableStateFlow(null)
    override val previewLocationDataFlow: Flow<PreviewLocationData?> =
        PreviewLocationDataFlow(previewLocation)

    /**
     * This is the data source's own flow object, so a value set through the repository changes the
     * data source's state, and the same holds for isLoading.
     */
    override val isInitialized: MutableStateFlow<Boolean> = dataSource.isInitialized

    /**
     * Starts as the reset value from defaultAutocompleteResult.
     */
    override val locationSearchResultFlow: MutableStateFlow<LocationSearchResult> =
        MutableStateFlow(defaultAutocompleteResult())

    override val isLoading: MutableStateFlow<Boolean> = dataSource.loading

    /**
     * setFirstLayout swaps in a new object rather than setting the value, so a caller still
     * holding the old AtomicBoolean from isFirstLayout does not see later changes.
     */
    private var firstLayout = AtomicBoolean(true)
    override fun isFirstLayout() = firstLayout
    override fun setFirstLayout(firstLayout: AtomicBoolean) { this.firstLayout = firstLayout }

    /**
     * With a replay of one, a new subscriber receives the most recent error even if it was emitted
     * before it subscribed.
     */
    override val errorFlow: SharedFlow<ErrorResult> =
        ErrorResultFlow(dataSource.errorFlow)
            .shareIn(this, SharingStarted.Eagerly, 1)

    /**
     * The rationale value is ignored but kept as an input so its changes recompute the
     * destination; location service is read by value at that moment, so a service change alone
     * does not trigger a new emission.
     */
    override val startDestination: SharedFlow<HomeType> = combine(
        dataSource.dataFlow.distinctUntilChanged(),
        locationManager.hasLocationPermission,
        locationManager.shouldShowPermissionRationale
    ) { data, hasPermission, _ ->
        getStartDestination(data, hasPermission, locationManager.hasLocationService.value)
    }.shareIn(this, SharingStarted.Eagerly, 1)

    /**
     * Each call to getDataFlow builds a separate wrapper over dataSource.dataFlow.
     */
    override val locationScreenDataFlow: Flow<LocationScreenData> =
        LocationScreenDataFlow(getDataFlow())
    override val selectedLocationTypeFlow: Flow<SelectedLocationType> =
        SelectedLocationTypeFlow(getDataFlow())
    override val selectedLocationFlow: SharedFlow<HomeData?> =
        HomeDataFlow(getDataFlow())
            .shareIn(this, SharingStarted.Eagerly, 1)

    // Preview value wins over the selected location; without either, the light mode setting decides.
    override val currentLocationTimeFlow: Flow<DarkMode> = combine(
        DayTimeFlow(previewLocation),
        HourlyDayTimeFlow(selectedLocationFlow)
    ) { previewValue: Boolean?, selectedValue: Boolean? ->
        previewValue ?: selectedValue ?: (darkModeHelper.darkMode.value == DarkMode.LIGHT)
    }.let(::DarkModeFlow)

    /**
     * Emits again when the selected HomeData changes to an unequal value or the loading flag
     * toggles; equal consecutive HomeData values are dropped.
     */
    override val currentDashboardDataFlow: SharedFlow<DashboardData> =
        combine(selectedLocationFlow.distinctUntilChanged(), isLoading, DashboardDataTransform()).shareIn(
            this,
            SharingStarted.Eagerly,
            1
        )

    override fun start() {
        dataSource.start()
    }

    override fun refresh() {
        dataSource.refresh()
    }

    override fun selectLocation(id: String) {
        dataSource.modifyData(SelectCity(id))
    }

    /**
     * The manager records the result before the rationale is read; if permission is granted,
     * tracking starts before the current-position fetch that also selects that location.
     */
    override fun onLocationPermissionResult(isGranted: Boolean) {
        launch {
            locationManager.setLocationPermissionState(isGranted)
            dataSource.modifyData(
                SetLocationPermissionState(
                    when {
                        isGranted -> PermissionState.GRANTED
                        // For example, denied with rationale true gives PERMANENTLY_DENIED, and
                        // denied with rationale false gives DENIED.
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
                        select = true,
                        singleLocation = true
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
            // The fetched result replaces whatever preview was shown before.
            previewLocation.emit(dataSource.fetchLocationPreview(locationKey))
        }
    }

    override fun addLocationPreview() {
        // Does nothing without a preview; otherwise it sends SavePreview and then AddCity in that
        // order, and the preview itself stays set.
        previewLocation.value?.let { location ->
            dataSource.modifyData(SavePreview(location))
            addLocation(location.location.mapToLocation())
        }
    }

    override fun removeLocationPreview() {
        // tryEmit on a MutableStateFlow always succeeds, so the preview is cleared at once.
        previewLocation.tryEmit(null)
    }

    override fun reorderLocationsList(id: String) {
        dataSource.modifyData(ReorderLocationList(id))
    }

    override fun fetchLocationSearchResult(input: String) {
        // Each call starts a new job, and earlier searches are not cancelled here.
        launch {
            FetchLocationSearchResultJob(input, this@LocationRepositoryImpl).invoke(this)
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
            // Stops quietly when the first HomeData is null, there is no selected location, or the
            // first hourly entry gives no Celsius temperature.
            val homeData = selectedLocationFlow.firstOrNull() ?: return@launch
            val selectedLocation = dataSource.data?.getSelectedLocation() ?: return@launch
            val celsius = selectedLocation.weatherHourly.firstOrNull()?.temperature?.getCelsiusValue()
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

    /**
     * Examples: data present, service on and DENIED gives Permission; data present, service on,
     * GRANTED, type NONE and permission held gives Dashboard; no data and service off gives
     * Location; no data, service on and no permission gives Permission.
     */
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

    /**
     * The result is typed non-null even though it is built from the data source's flow.
     */
    private fun getDataFlow(): Flow<NewLocationRepositoryModel> =
        NotNullLocationDataFlow(dataSource.dataFlow)

    /**
     * Empty input with a null result acts as the reset value for the search flow.
     */
    internal fun defaultAutocompleteResult(): LocationSearchResult = LocationSearchResult("", null)
}

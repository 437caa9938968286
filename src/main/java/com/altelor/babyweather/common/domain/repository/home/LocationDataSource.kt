/*
 * Keeps the home-screen location model in step with a JSON cache file, an older data source and
 * the network. Initialization reads the cache, or else data migrated from the old source. It then
 * turns the selected location's type into a CloudAction: a foreground fetch plus an optional
 * background fetch. Custom changes such as selecting, removing, reordering or fetching locations
 * are handled in onCustomDataChange. Most of them return the current model at once and launch
 * network work in this data source's own coroutine scope. Settings and the first child id are
 * shared eagerly with replay 1, so request builders can read their latest values.
 */
package com.altelor.babyweather.common.domain.repository.home

import android.content.Context
import android.content.SharedPreferences
import com.altelor.babyweather.CURRENT_POSITION_HOME_ID
import com.altelor.babyweather.TIMED_OUT_ID
import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackRequest
import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.LocationDto
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.domain.api.handleResult
import com.altelor.babyweather.common.domain.api.request.PagesHomeRequest
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.getDto
import com.altelor.babyweather.sdk.location.LocationManager
import com.altelor.babyweather.util.addToTop
import com.altelor.babyweather.util.getCurrentLocation
import com.squareup.moshi.Moshi
import hu.altelor.core.FILE_EXTENSION
import hu.altelor.core.loadStringFromCache
import hu.altelor.core.model.ApiResult
import hu.altelor.datasource.base.BaseDataSource
import hu.altelor.datasource.model.DataSourceChange
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import timber.log.Timber

/**
 * The cache file name, read in getLocalInitFlow and written, together with FILE_EXTENSION, in
 * onDataChanged.
 */
private const val fileName = "LocationData"

/**
 * BaseDataSource is itself the CoroutineScope here: shareIn, launch and the background-fetch
 * collector all run in it.
 */
class LocationDataSource(
    private val context: Context,
    private val sharedPreferences: SharedPreferences,
    private val locationManager: LocationManager,
    private val networkSource: NetworkDatasource,
    private val oldDataSource: DataSource<LocationRepositoryModel>,
    private val moshi: Moshi,
    settingsFlow: Flow<SettingModel>,
    childrenFlow: Flow<List<Baby>>
) : BaseDataSource<NewLocationRepositoryModel>() {

    /**
     * Gates both log helpers; while it is false, nothing reaches Timber.
     */
    private var isDebug = false

    /**
     * Replay 1 with eager start lets pagesHomeRequest and sendClothingFeedback get the latest id,
     * which may be null, without restarting the children flow.
     */
    private val childId: SharedFlow<String?> = FirstChildIdFlow(childrenFlow).shareIn(
        this,
        started = SharingStarted.Eagerly,
        replay = 1
    )

    /**
     * settings.first() suspends only until the first settings value has arrived; after that it
     * returns the replayed latest value.
     */
    private val settings: SharedFlow<SettingModel> = settingsFlow.shareIn(
        this,
        started = SharingStarted.Eagerly,
        replay = 1
    )

    /**
     * getPosition takes only the first string of this flow, under a 5 second timeout.
     */
    private val lastLocationFlow: Flow<String> = PositionFlow(
        locationManager.locationFlow
    )

    /**
     * extraBufferCapacity 10 lets up to 10 requests be emitted without suspending while the
     * collector is busy.
     */
    internal val fetchInBackground = MutableSharedFlow<BackgroundFetch>(extraBufferCapacity = 10)

    /**
     * Raised and lowered by fetchAllLocations around its combined request.
     */
    val loading = MutableStateFlow(false)

    val errorFlow: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 10)

    init {
        // This collection lasts as long as the scope; each requested background fetch goes through
        // RequestedBackgroundFetchFlow to a BackgroundFetchCollector bound to this data source.
        launch {
            RequestedBackgroundFetchFlow(fetchInBackground)
                .collect(BackgroundFetchCollector(this@LocationDataSource))
        }
    }

    /**
     * Starts the base class initialization; getCloudInitFlow receives the local model as its
     * input.
     */
    fun start() {
        startInitialization()
    }

    override fun getLocalInitFlow(): Flow<NewLocationRepositoryModel?> = flow {
        var cache: NewLocationRepositoryModel? = when (
            val res = loadStringFromCache(context, fileName)
        ) {
            is ApiResult.Success -> {
                // Moshi's fromJson throws on malformed JSON and returns null for a JSON null
                // literal, which sends that case into the fallback below.
                moshi.adapter(NewLocationRepositoryModel::class.java)
                    .fromJson(res.data)
            }

            is ApiResult.Error -> {
                // A missing file is the normal first-run case, so only other failures are logged.
                if (res.exception !is FileNotFoundException) {
                    Timber.e(res.exception)
                }
                null
            }
        }

        // Fall back to the data of the old data source when nothing is cached yet
        if (cache == null) {
            // The selected id comes from shared preferences, else the old current-position page's
            // id, else an empty string. The old current-position page is stored under
            // CURRENT_POSITION_HOME_ID next to the other pages.
            cache = oldDataSource.output.firstOrNull()?.run {
                val selectedLocationId = sharedPreferences
                    .getCurrentLocation("").takeIf { it.isNotEmpty() } ?: currentLocationHomePage?.id ?: ""
                val myLocations = homePageDtoMap
                    .toMutableMap()
                    .apply {
                        currentLocationHomePage?.let { put(CURRENT_POSITION_HOME_ID, it) }
                    }
                val isCurrentLocation = selectedLocationId.isCurrentLocation()
                // Example: a current-location id with a current page gives POSITION, and an id
                // found in homePageDtoMap gives OTHER. A current-location id without a page, or an
                // id absent from the map, gives NONE.
                val locationType = when {
                    isCurrentLocation && currentLocationHomePage != null -> LocationType.POSITION
                    !isCurrentLocation && homePageDtoMap.containsKey(selectedLocationId) -> LocationType.OTHER
                    else -> LocationType.NONE
                }
                NewLocationRepositoryModel(
                    myLocations,
                    DashboardLocation(selectedLocationId, locationType = locationType)
                )
            }
        }

        // Each loaded model restarts at weather hour index 0 and records the current permission,
        // rationale and service state. The rationale is read with first(), so this step waits for
        // that flow's first value.
        cache = cache?.selectWeatherHour(0)?.run {
            val permission = locationManager.hasLocationPermission.value
            val rationale = locationManager.shouldShowPermissionRationale.first()
            val service = locationManager.hasLocationService.value
            setLocationPermissionStateOnAppStart(permission, rationale, service)
        }

        // Emits null when neither the cache nor the old source yields a model.
        emit(cache)
    }

    override fun getCloudInitFlow(localData: NewLocationRepositoryModel?): Flow<NewLocationRepositoryModel?> {
        val actionFlow: Flow<CloudAction?> = flow {
            log("data", "${localData?.selectedLocation}, ${localData?.modifiedLocationId}")
            val cloudAction = localData?.run {
                // Example: OTHER with id X and at most one other location gives FetchData.Other(X,
                // true), a single-location fetch; with several others the flag is false.
                val fetchData = when (this.selectedLocation.locationType) {
                    // Without permission or location service, a POSITION selection becomes Modify
                    // with the stored position page's key, so that page is turned into an ordinary
                    // location.
                    LocationType.POSITION -> if (canUsePosition()) {
                        FetchData.Position
                    } else {
                        FetchData.Modify(getSelectedLocation()?.location?.locationKey)
                    }

                    LocationType.OTHER -> FetchData.Other(
                        selectedLocation.locationId,
                        !localData.hasMultipleOther()
                    )

                    LocationType.TIMED_OUT -> if (canUsePosition()) {
                        FetchData.Position
                    } else {
                        FetchData.None
                    }


                    // MODIFIED refetches by modifiedLocationId, the key kept from a former
                    // position page.
                    LocationType.MODIFIED -> FetchData.Other(modifiedLocationId, !hasMultipleOther())
                    LocationType.NONE -> if (canUsePosition()) {
                        FetchData.Position
                    } else {
                        FetchData.None
                    }
                }
                // The background fetch handles what the foreground skips. OTHER with permission
                // and service fetches the position; OTHER with only a stored position page
                // converts it through Modify.
                val backgroundFetch = when (selectedLocation.locationType) {
                    LocationType.POSITION -> if (hasOtherLocation()) {
                        BackgroundFetch.Other()
                    } else {
                        BackgroundFetch.None
                    }

                    LocationType.OTHER -> if (canUsePosition()) {
                        BackgroundFetch.Position()
                    } else if (hasPositionLocation()) {
                        BackgroundFetch.Modify()
                    } else {
                        BackgroundFetch.None
                    }

                    LocationType.TIMED_OUT -> BackgroundFetch.None
                    LocationType.MODIFIED -> if (canUsePosition()) {
                        BackgroundFetch.Position(true)
                    } else {
                        BackgroundFetch.None
                    }

                    LocationType.NONE -> BackgroundFetch.None
                }
                CloudAction(fetchData, backgroundFetch)
            }

            emit(cloudAction)
        }

        // The CloudAction is null when localData is null.
        return CloudInitFlow(actionFlow, this, localData)

    }

    /**
     * Refetches the selected location without changing the selection: POSITION passes a null key,
     * and any other type passes the stored location id. Nothing happens when dataFlow yields no
     * value.
     */
    override fun refresh() {
        launch {
            dataFlow
                .firstOrNull()
                ?.run {
                    modifyData(
                        FetchLocation(
                            locationKey = if (selectedLocation.locationType == LocationType.POSITION) {
                                null
                            } else {
                                selectedLocation.locationId
                            },
                            locationType = selectedLocation.locationType,
                            select = false,
                            singleLocation = true
                        )
                    )
                }
        }
    }

    /**
     * SaveLocationDataJob runs as the withContext block on Dispatchers.IO, so the JSON write
     * finishes before newData is returned unchanged.
     */
    override suspend fun onDataChanged(newData: NewLocationRepositoryModel?): NewLocationRepositoryModel? {
        withContext(
            Dispatchers.IO,
            SaveLocationDataJob(fileName, FILE_EXTENSION, context, newData, moshi)
        )

        return newData
    }

    /**
     * A null old model is replaced by an empty NewLocationRepositoryModel, so every branch works
     * on a non-null receiver.
     */
    override suspend fun onCustomDataChange(
        oldData: NewLocationRepositoryModel?,
        change: DataSourceChange.Custom<NewLocationRepositoryModel>
    ): NewLocationRepositoryModel? = (oldData ?: NewLocationRepositoryModel()).run {
        when (change) {
            is SavePreview -> copy(myLocations = myLocations.addToTop(change.homePageDto))
            is ReorderLocationList -> {
                // Moving the current-position entry, or reordering fewer than two entries, leaves
                // the model as it is. Otherwise the entry moves to the top and the new order is
                // sent to the server in the background.
                when {
                    change.id?.isCurrentLocation() == true -> this
                    myLocations.size < 2 -> this
                    else -> {
                        val newList = myLocations
                            .toMutableMap()
                            .run {
                                // An id that is null or not in the map returns oldData, possibly
                                // null, straight out of onCustomDataChange.
                                val temp = change.id?.let { remove(it) } ?: return oldData
                                myLocations.addToTop(temp)
                            }
                        reorderCities(newList.values.map { it.location })

                        copy(myLocations = newList)
                    }
                }

            }
            is SelectWeatherHour -> selectWeatherHour(idx = change.idx)
            is RemoveCity -> removeLocation(this, change.id)
            is SelectCity -> selectLocation(change.id)
            is AddCity -> addCity(this, change.location)
            is FetchLocation -> fetchLocationJob(this, change.locationKey, change.locationType, change.select, change.singleLocation)
            is FetchAllLocations -> if (change.waitForAll) {
                // With waitForAll the model is returned at once and one combined request refreshes
                // everything later. Otherwise the cloud-init decision is rerun on the current
                // model, and the model is kept if that flow yields null.
                fetchAllLocations(this)
            } else {
                getCloudInitFlow(this).firstOrNull() ?: this
            }
            is ChangePositionToOther -> {
                // The position page's key is read before its entry is removed. It then survives as
                // modifiedLocationId and is fetched as MODIFIED without being selected.
                val position = myLocations[CURRENT_POSITION_HOME_ID]
                log("modified", position?.location?.name.toString())
                changeCurrentLocationToOther(
                    select = false
                ).removeLocation(
                    CURRENT_POSITION_HOME_ID
                ).copy(
                    modifiedLocationId = position?.location?.locationKey
                ).run {
                    fetchLocationJob(this, modifiedLocationId, LocationType.MODIFIED, select = false, singleLocation = true)
                }
            }
            is SetLocationPermissionState -> setLocationPermissionState(change.state)
            else -> super.onCustomDataChange(this, change)
        }
    }

    /**
     * Searches in the language from the current settings; errors go to errorFlow.
     */
    suspend fun fetchLocationSearchResult(input: String): List<LocationDto>? {
        val lang: LanguageType = settings.first().language
        return networkSource
            .autocomplete(input, lang)
            .handleResult(
                errorFlow = errorFlow,
                handler = LocationSearchResultHandler()
            )
    }

    suspend fun fetchLocationPreview(locationKey: String): HomePageDto? {
        return networkSource
            .fetchLocation(pagesHomeRequest(locationKey))
            .handleResult(
                errorFlow = errorFlow,
                handler = LocationPreviewResultHandler()
            )
    }

    /**
     * When the shared first-child id is null, no request is sent. Otherwise the request's childId
     * is always overwritten with that id.
     */
    suspend fun sendClothingFeedback(feedbackRequest: ClothingFeedbackRequest): ClothingFeedbackRequest? {
        val childId = childId.firstOrNull() ?: return null
        val realRequest = feedbackRequest.copy(
            childId = childId
        )

        return networkSource.sendClothingFeedback(realRequest).handleResult(
            errorFlow = errorFlow,
            handler = ClothingFeedbackResultHandler()
        )
    }

    /**
     * For Modify, the position page is first turned into an ordinary entry and removed. One
     * FetchLocationJob is then launched, and the possibly converted model is returned at once,
     * with localData as the fallback if it is null.
     */
    @Suppress("USELESS_ELVIS")
    internal fun CloudAction.fetchCloudData(
        localData: NewLocationRepositoryModel?
    ): NewLocationRepositoryModel? {
        log("cloudAction", "fetchData=${fetchData?.simpleName()}, backgroundFetch=${backgroundFetch.simpleName()}")
        if (fetchData is FetchData.Modify) {
            val position = localData?.myLocations?.get(CURRENT_POSITION_HOME_ID)
            log("modified", position?.location?.name.toString())
        }
        return localData
            .run {
                if (fetchData is FetchData.Modify) {
                    this?.changeCurrentLocationToOther(true)?.removeLocation(
                        CURRENT_POSITION_HOME_ID
                    )
                } else this
            }.run {
                val locationType: LocationType = when (fetchData) {
                    is FetchData.Modify -> LocationType.MODIFIED
                    is FetchData.Position -> LocationType.POSITION
                    is FetchData.Other -> LocationType.OTHER
                    else -> LocationType.NONE
                }
                // Example: Other with a stored modifiedLocationId always uses that id; otherwise
                // singleLocation true uses fetchData.value and false passes null. Selection is
                // requested only when nothing is selected yet and the action is not Modify.
                fetchLocationJob(
                    cachedData = this,
                    locationKey = when (fetchData) {
                        is FetchData.Position -> null
                        is FetchData.Other -> if (localData?.modifiedLocationId != null) localData.modifiedLocationId else if (fetchData.singleLocation) {
                            fetchData.value
                        } else null

                        is FetchData.Modify -> fetchData.value
                        else -> null
                    },
                    locationType = locationType,
                    select = fetchData !is FetchData.Modify && localData?.hasSelectedLocation() != true,
                    singleLocation = when (fetchData) {
                        is FetchData.Position -> true
                        is FetchData.Other -> fetchData.singleLocation
                        else -> false
                    },
                    backgroundFetch = if (fetchData is FetchData.Modify) BackgroundFetch.None else backgroundFetch
                )
            } ?: localData
    }

    private fun reorderCities(cities: List<LocationDto>): Job = launch {
        networkSource.reOrderCities(cities)
    }

    private fun addCity(
        localData: NewLocationRepositoryModel,
        location: Location
    ): NewLocationRepositoryModel {
        launch {
            networkSource.addToCities(location)
        }

        return localData
    }

    /**
     * Launches FetchLocationJob in this scope and returns cachedData unchanged, so no fetched
     * result can be part of the returned value.
     */
    private fun fetchLocationJob(
        cachedData: NewLocationRepositoryModel?,
        locationKey: String? = null,
        locationType: LocationType,
        select: Boolean,
        singleLocation: Boolean,
        backgroundFetch: BackgroundFetch = BackgroundFetch.None
    ): NewLocationRepositoryModel? {
        launch(
            block = FetchLocationJob(
                locationType,
                cachedData,
                this,
                locationKey,
                singleLocation,
                backgroundFetch,
                select
            )
        )

        return cachedData
    }

    /**
     * TIMED_OUT_ID is never sent as a key; it becomes null, as does a missing child id.
     */
    private suspend fun pagesHomeRequest(
        locationKey: String? = null,
        position: String? = null
    ): PagesHomeRequest = settings.first().run {
        PagesHomeRequest(
            language = language.getDto(),
            position = position,
            childId = childId.firstOrNull(),
            locationKey = if (locationKey == TIMED_OUT_ID) {
                null
            } else {
                locationKey
            },
            temperatureUnit = temperatureUnit.name
        )
    }

    /**
     * Returns null at once without location permission; otherwise the wait for the first position
     * is capped at 5000 ms.
     */
    internal suspend fun getPosition(localData: NewLocationRepositoryModel?): String? {
        if (!locationManager.hasLocationPermission.value) return null

        log("position", "requested...")
        return withTimeoutOrNull(TimeUnit.SECONDS.toMillis(5)) {
            lastLocationFlow
                .firstOrNull()
        }.also { log("position", "result = $it")  }
            // Without a position in time, a location-less state is marked as timed out
            ?: if (localData?.selectedLocation?.locationType == LocationType.NONE) TIMED_OUT_ID else null
    }

    /**
     * The model drops the city at once; the server removal runs in the background and cannot
     * change the returned model.
     */
    private fun removeLocation(
        localData: NewLocationRepositoryModel,
        id: String
    ): NewLocationRepositoryModel {
        launch {
            networkSource.removeCity(id)
        }

        return localData.removeLocation(id)
    }

    /**
     * The position is usable only when permission and location service are both on.
     */
    private fun canUsePosition(): Boolean {
        return locationManager.hasLocationPermission.value && locationManager.hasLocationService.value
    }

    /**
     * Returns cachedData unchanged when both key and position are null or blank, or when the key
     * is the timed-out marker. Otherwise one request is sent and LocationResultHandler builds the
     * result from it and cachedData.
     */
    @Suppress("USELESS_ELVIS")
    internal suspend fun fetchLocation(
        cachedData: NewLocationRepositoryModel?,
        position: String? = null,
        locationKey: String? = null
    ): NewLocationRepositoryModel? {
        log("fetching", "single location...")

        if (locationKey.isNullOrBlank() && position.isNullOrBlank()) {
            log("fetching", "not possible due to data missing!")
            return cachedData
        }

        if (locationKey == TIMED_OUT_ID) {
            log("fetching", "position was timed out!")
            return cachedData
        }

        return networkSource
            .fetchLocation(pagesHomeRequest(locationKey, position))
            .handleResult(
                localData = cachedData,
                errorFlow = errorFlow,
                handler = LocationResultHandler(this, cachedData)
            )

    }

    /**
     * Unlike fetchLocation, this sends the request even when key and position are both null.
     */
    internal suspend fun fetchMoreLocation(
        cachedData: NewLocationRepositoryModel?,
        position: String? = null,
        locationKey: String? = null
    ): NewLocationRepositoryModel? {
        log("fetching", "multiple locations...")

        return networkSource
            .fetchLocations(pagesHomeRequest(locationKey, position))
            .handleResult(
                localData = cachedData,
                errorFlow = errorFlow,
                handler = MoreLocationsResultHandler(this, cachedData)
            )
    }

    /**
     * Returns cachedData at once. The launched job asks for the position only when a position
     * entry exists, then sends one request with that position and modifiedLocationId.
     */
    private fun fetchAllLocations(cachedData: NewLocationRepositoryModel): NewLocationRepositoryModel {
        launch {
            // loading is a StateFlow, so tryEmit always succeeds.
            loading.tryEmit(true)
            log("fetching", "all locations...")

            val position: String? = if (cachedData.hasPositionLocation()) {
                getPosition(cachedData)
            } else null

            val data = networkSource
                .fetchLocations(pagesHomeRequest(
                    position = position,
                    locationKey = cachedData.modifiedLocationId
                ))
                .handleResult(
                    localData = cachedData,
                    errorFlow = errorFlow,
                    handler = AllLocationsResultHandler(this@LocationDataSource, cachedData)
                )

            // A null result applies no update, but loading is still reset.
            data?.run { modifyData(DataSourceChange.Update(MyLocationsUpdate(this))) }
            loading.tryEmit(false)
        }

        return cachedData
    }

    /**
     * Example: listOf(a, b), where extension gives X for a and null for b, logs "tag: a(type=X), b
     * fetched!". extension is called several times per element.
     */
    internal fun <C : Collection<T>, T, E> C.log(
        tag: String,
        extension: (T) -> E
    ) {
        if (isDebug) {
            var text = "$tag: "
            forEachIndexed { i: Int, t: T ->
                text += when {
                    extension(t) != null && i != size - 1 -> "$t(type=${extension(t)}), "
                    extension(t) != null && i == size - 1 -> "$t(type=${extension(t)}) fetched!"
                    extension(t) == null && i != size - 1 -> "$t, "
                    else -> "$t fetched!"
                }
            }
            Timber.d(text)
        }
    }

    internal fun log(tag: String, text: String) {
        if (isDebug) {
            Timber.d("$tag: $text")
        }
    }
}

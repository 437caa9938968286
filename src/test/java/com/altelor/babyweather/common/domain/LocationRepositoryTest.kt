/*
 * Tests of LocationRepository and AppStartService through the real Koin graph. Each test reads the
 * start destination from AppStartService once its state is ready, then adds, selects and reorders
 * places and checks the location flows. Several tests start a second time offline to show what
 * survived on disk. One test seeds shared preferences with the previous version's JSON before
 * starting.
 */
package com.altelor.babyweather.common.domain

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.request.PagesHomeRequest
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.home.HomeType
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.home.LocationRepositoryModel
import com.altelor.babyweather.common.domain.repository.tip.TipRepository
import com.altelor.babyweather.page_dashboard.LOCATION_DATASOURCE_TAG
import com.altelor.babyweather.sdk.location.LocationManager
import com.squareup.moshi.Moshi
import hu.altelor.core.model.network.NetworkResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** J1, J2, J9, J22, J23: the start state and the places (also the previous version's) through LocationRepository as AppStartService starts it. */
class LocationRepositoryTest : DataLayerTest() {

    /**
     * A getter, not a stored value, so after a restart it returns the repository from the new Koin
     * graph.
     */
    private val places get() = koin.get<LocationRepository>()

    private fun startDestination(online: Boolean = true): HomeType {
        // The first call starts Koin; later calls restart it and keep the disk data.
        if (!started) startApp(online) else restart(online)
        return koin.get<AppStartService>().startStateFlow.awaitFirst { it.isReady }.startDestination
    }

    /**
     * awaitFirst with an always-true predicate simply reads the list's current value.
     */
    private fun ids() = places.locationScreenDataFlow.awaitFirst { true }.locations.map { it.id }

    private fun addCity(key: String) {
        // A city is added in a fixed order: fetch a preview, wait until the preview is that city,
        // add it, drop the preview, then wait until the city appears in the list.
        places.fetchLocationPreview(key)
        places.previewLocationDataFlow.awaitFirst { it?.id == key }
        places.addLocationPreview()
        places.removeLocationPreview()
        places.locationScreenDataFlow.awaitFirst { data -> data.locations.any { it.id == key } }
    }

    @Test
    fun withoutDataTheStartAsksForPermissionThenGoesToTheChosenCity() {
        assertEquals(HomeType.Permission, startDestination())
        // The permission is denied while no rationale flag has been set.
        places.onLocationPermissionResult(false)

        addCity("187423")
        places.selectLocation("187423")
        assertEquals("Budapest", places.selectedLocationFlow.awaitFirst { it != null }!!.location.name)
        // denied without a rationale shown: the next start asks again
        assertEquals(HomeType.Permission, startDestination())
    }

    @Test
    fun aPlaceMovesToTheTopAndAnUnknownIdChangesNothing() {
        startDestination()
        // Unlike the first test, the rationale flag is set before the permission is denied.
        koin.get<LocationManager>().setLocationRationale(true)
        places.onLocationPermissionResult(false)
        addCity("187423")
        addCity("187588")
        // The city added last is listed first.
        assertEquals(listOf("187588", "187423"), ids())

        places.reorderLocationsList("187423")
        places.locationScreenDataFlow.awaitFirst { data -> data.locations.map { it.id } == listOf("187423", "187588") }
        // An id that is not in the list leaves the order as it was.
        places.reorderLocationsList("not-a-place")
        assertEquals(listOf("187423", "187588"), ids())
    }

    @Test
    fun theAppStartsOfflineFromWhatItKeptOnDisk() {
        startDestination()
        koin.get<LocationManager>().setLocationRationale(true)
        places.onLocationPermissionResult(false)
        addCity("187423")
        places.selectLocation("187423")
        places.selectedLocationFlow.awaitFirst { it?.id == "187423" }
        val tips = koin.get<TipRepository>().tipList.awaitFirst { !it.isNullOrEmpty() }
        // A short pause before the backend shuts down, since the offline start below can only use
        // what was stored by then.
        await { kotlinx.coroutines.delay(500) }
        backend.shutdown()

        // Started offline with a chosen city, the app goes straight to the dashboard, and the
        // selected place and the tip list must equal those seen online.
        assertEquals(HomeType.Dashboard, startDestination(online = false))
        assertEquals("Budapest", places.selectedLocationFlow.awaitFirst { it != null }!!.location.name)
        assertEquals(tips, koin.get<TipRepository>().tipList.awaitFirst { true })
    }

    @Test
    fun thePreviousVersionsPlacesAreCarriedOverWithTheChosenCity() {
        startApp()
        // Fetches a page directly from the backend through NetworkDatasource; any response other
        // than Success fails the cast.
        fun page(request: PagesHomeRequest) = await { (koin.get<NetworkDatasource>().fetchLocation(request) as NetworkResponse.Success).data }
        val old = LocationRepositoryModel(page(PagesHomeRequest(position = "46.253,20.141")), mapOf("187423" to page(PagesHomeRequest(locationKey = "187423"))))
        // commit writes synchronously, so the old data is in place before the offline start reads
        // it.
        app.getSharedPreferences(SHARED_DATA, 0).edit().putString("current_home_id", "187423")
            .putString(LOCATION_DATASOURCE_TAG, koin.get<Moshi>().adapter(LocationRepositoryModel::class.java).toJson(old)).commit()

        startDestination(online = false)
        // the position's page (in Szeged) is kept beside the chosen city, not in its place
        assertEquals("Budapest", places.selectedLocationFlow.awaitFirst { it != null }!!.location.name)
    }
}

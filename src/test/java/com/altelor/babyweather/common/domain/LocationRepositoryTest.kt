package com.altelor.babyweather.common.domain

import android.Manifest
import android.location.Location
import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.request.PagesHomeRequest
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.home.HomeType
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.domain.repository.tip.TipRepository
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.common.model.isNow
import com.altelor.babyweather.sdk.location.LocationManager
import hu.altelor.core.model.network.NetworkResponse
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** J1, J7, J9, J10, J23: the start state and the places through LocationRepository as AppStartService starts it. */
class LocationRepositoryTest : DataLayerTest() {

    private val places get() = koin.get<LocationRepository>()

    private fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(android.location.LocationManager::class.java))
            .simulateLocation(Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 47.53; longitude = 21.63 })
    }

    private fun startDestination(online: Boolean = true): HomeType {
        if (!started) startApp(online) else restart(online)
        return koin.get<AppStartService>().startStateFlow.awaitFirst { it.isReady }.startDestination
    }

    private fun ids() = places.locationScreenDataFlow.awaitFirst { true }.locations.map { it.id }

    private fun serverPageIds() = await {
        (koin.get<NetworkDatasource>().fetchLocations(PagesHomeRequest(language = "en")) as NetworkResponse.Success).data.map { it.id }
    }

    private fun addCity(key: String) {
        places.fetchLocationPreview(key)
        places.previewLocationDataFlow.awaitFirst { it?.id == key }
        places.addLocationPreview()
        places.removeLocationPreview()
        places.locationScreenDataFlow.awaitFirst { data -> data.locations.any { it.id == key } }
    }

    @Test
    fun withoutDataTheStartAsksForPermissionThenGoesToTheChosenCity() {
        assertEquals(HomeType.Permission, startDestination())
        places.onLocationPermissionResult(false)

        addCity("187423")
        places.selectLocation("187423")
        assertEquals("Budapest", places.selectedLocationFlow.awaitFirst { it != null }!!.location.name)
        // denied without a rationale shown: the next start asks again
        assertEquals(HomeType.Permission, startDestination())
    }

    @Test
    fun withPermissionTheStartShowsThePositionsDashboard() {
        grantLocation()
        assertEquals(HomeType.Dashboard, startDestination())
        places.onLocationPermissionResult(true)

        val home = places.selectedLocationFlow.awaitFirst { it?.id == "CURRENT_POSITION" }!!
        assertEquals("Debrecen", home.location.name)
        assertTrue(home.weatherHourlyList.first().isNow && !home.weatherHourlyList[1].isNow)
        assertEquals(home, places.currentDashboardDataFlow.awaitFirst { it?.homeData?.id == "CURRENT_POSITION" }!!.homeData)
    }

    @Test
    fun placesAreSearchedAddedReorderedDeletedAndRefetched() {
        startDestination()
        places.onLocationPermissionResult(false)

        places.fetchLocationSearchResult("Deb")
        assertEquals(listOf("Debrecen"), places.locationSearchResultFlow.awaitFirst { it?.searchText == "Deb" }!!.locationList!!.map { it.name })
        addCity("187423")
        addCity("187588")
        assertEquals(listOf("187588", "187423"), ids())
        assertEquals(listOf("187588", "187423"), serverPageIds())

        places.reorderLocationsList("187423")
        places.locationScreenDataFlow.awaitFirst { data -> data.locations.map { it.id } == listOf("187423", "187588") }
        places.reorderLocationsList("not-a-place")
        assertEquals(listOf("187423", "187588"), ids())
        places.removeLocation("187588")
        places.locationScreenDataFlow.awaitFirst { data -> data.locations.map { it.id } == listOf("187423") }
        await { kotlinx.coroutines.delay(300) }
        assertEquals(listOf("187423"), serverPageIds())

        places.fetchAllLocations(true)
        places.isLoading!!.awaitFirst { !it }
        assertEquals(listOf("187423"), ids())
    }

    @Test
    fun clothingFeedbackIsSentForTheBaby() {
        startDestination()
        places.onLocationPermissionResult(false)
        val settings = koin.get<SettingsRepository>()
        settings.addBaby(Baby("newBaby", "Anna", Date(), Gender.GIRL, ProfilePicture.Napper, ProfileColor.Orange, ColorPalette.Dawn)) {}
        settings.children.awaitFirst { it.isNotEmpty() }
        addCity("187423")
        places.selectLocation("187423")
        val home = places.selectedLocationFlow.awaitFirst { it?.id == "187423" }!!

        places.sendClothingFeedback("TOO_WARM")

        val uid = await { koin.get<AppSettingsRepository>().getUser()!!.uid }
        val sent = await { while (backend.clothingFeedback(uid).isEmpty()) kotlinx.coroutines.delay(50); backend.clothingFeedback(uid).single() }
        assertEquals(listOf("TOO_WARM", "Budapest", home.clothingSetId), listOf(sent["clothingFeedback"], sent["locationName"], sent["clothingSet"]))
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
        await { kotlinx.coroutines.delay(500) }
        backend.shutdown()

        assertEquals(HomeType.Dashboard, startDestination(online = false))
        assertEquals("Budapest", places.selectedLocationFlow.awaitFirst { it != null }!!.location.name)
        assertEquals(tips, koin.get<TipRepository>().tipList.awaitFirst { true })
    }
}

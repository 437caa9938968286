package com.altelor.babyweather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import com.altelor.babyweather.activtiy_main.MainActivity
import com.altelor.babyweather.activtiy_main.MainViewModel
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import java.time.Duration

/** J1 start, J2 location permission, J21 foreground and background: the real app on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val systemLocation get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @After
    fun tearDown() = stopKoin()

    private fun grantLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        systemLocation.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 47.498; longitude = 19.040 })
    }

    @Test
    fun splashIsHeldUntilReadyThenThePermissionScreenWithoutPermission() {
        AppRun.backendUrl
        val activity = AppRun.launch().get()
        val splash = ViewModelProvider(activity)[MainViewModel::class.java].keepSplash
        val start = GlobalContext.get().get<AppStartService>()
        var releasedEarly = false
        assertTrue(splash.value)
        AppRun.idleUntil {
            if (!splash.value && !start.startStateFlow.value.isReady) releasedEarly = true
            !splash.value && activity.destinationId() != R.id.loadingFragment
        }
        assertFalse(releasedEarly || splash.value)
        assertEquals(R.id.locationPermissionFragment, activity.destinationId())
    }

    @Test
    fun withPermissionTheStartIsTheDashboard() {
        grantLocation()
        assertEquals(R.id.dashboardFragment, AppRun.start().get().destinationId())
    }

    @Test
    fun grantLeadsToTheDashboard() = answerPermission(granted = true, R.id.dashboardFragment)

    @Test
    fun denyLeadsToChoosingACity() = answerPermission(granted = false, R.id.locationsFragment)

    private fun answerPermission(granted: Boolean, destination: Int) {
        val activity = AppRun.start().get()
        activity.findViewById<android.view.View>(R.id.button).performClick()
        val request = shadowOf(activity).lastRequestedPermission
        if (granted) grantLocation()
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(if (granted) 0 else -1))
        assertTrue(AppRun.idleUntil { activity.destinationId() == destination })
    }

    @Test
    fun resumeStartsTrackingAndRefreshesPlacesPauseStops() {
        AppRun.backendUrl
        app
        val real = GlobalContext.get().get<LocationRepository>()
        var refreshes = 0
        loadKoinModules(module {
            single<LocationRepository> {
                object : LocationRepository by real {
                    override fun fetchAllLocations(waitForAll: Boolean) = real.fetchAllLocations(waitForAll).also { refreshes++ }
                }
            }
        })
        val controller = AppRun.start()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        assertTrue(systemLocation.locationUpdateListeners.isEmpty())
        controller.pause().stop()
        AppRun.idleUntil(Duration.ofSeconds(2)) { false }
        val before = refreshes
        controller.start().resume()
        assertTrue(AppRun.idleUntil { systemLocation.locationUpdateListeners.isNotEmpty() && refreshes > before })
        controller.pause()
        assertTrue(AppRun.idleUntil { systemLocation.locationUpdateListeners.isEmpty() })
    }
}

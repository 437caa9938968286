/*
 * Robolectric tests of the real app's start through AppSession. They check that the splash stays
 * until the start service is ready, that the first page depends on the location permission and on
 * the answer to its request, that tracking and place refreshes follow the activity lifecycle, and
 * that the theme follows the selected hour. Each test drives its own session, which tearDown
 * closes.
 */
package com.altelor.babyweather

import android.Manifest
import android.content.res.Configuration
import android.location.LocationManager
import androidx.lifecycle.ViewModelProvider
import com.altelor.babyweather.activtiy_main.MainViewModel
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.page_dashboard.AppSession
import com.altelor.babyweather.page_dashboard.fragment.ForecastSelected
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J1 start, J2 location permission, J21 foreground and background, J3's day/night theme: the real app on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val session = AppSession(withBaby = false)
    /**
     * A getter, so every waitFor check reads the current destination.
     */
    private val destination get() = session.navController.currentDestination?.id

    @After
    fun tearDown() = session.close()

    @Test
    fun splashIsHeldUntilReadyThenThePermissionScreenWithoutPermission() {
        session.open()
        val splash = ViewModelProvider(session.activity)[MainViewModel::class.java].keepSplash
        val start = GlobalContext.get().get<AppStartService>()
        var releasedEarly = false
        assertTrue(splash.value)
        // Each poll samples the splash. A release while the start state is not yet ready is
        // remembered and fails the test after the wait; the wait also needs navigation to have
        // moved past loadingFragment.
        session.waitFor("the splash to go") {
            if (!splash.value && !start.startStateFlow.value.isReady) releasedEarly = true
            !splash.value && destination != R.id.loadingFragment
        }
        assertFalse(releasedEarly)
        session.waitFor("the permission page") { destination == R.id.locationPermissionFragment }
    }

    @Test
    fun withPermissionTheStartIsTheDashboard() {
        // Granted before open, so the app finds the permission already held.
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        session.open().waitFor("the dashboard") { destination == R.id.dashboardFragment }
    }

    @Test
    fun grantLeadsToTheDashboard() {
        session.start()
    }

    @Test
    fun denyLeadsToChoosingACity() {
        session.open().answerPermission(granted = false)
        session.waitFor("the places page") { destination == R.id.locationsFragment }
    }

    @Test
    fun resumeStartsTrackingAndRefreshesPlacesPauseStops() {
        val real = GlobalContext.get().get<LocationRepository>()
        var refreshes = 0
        // Rebinds LocationRepository in Koin to a delegate that counts fetchAllLocations calls and
        // passes everything to the real instance.
        loadKoinModules(module {
            single<LocationRepository> {
                object : LocationRepository by real {
                    override fun fetchAllLocations(waitForAll: Boolean) = real.fetchAllLocations(waitForAll).also { refreshes++ }
                }
            }
        })
        // The shadow's registered listeners show whether location tracking is running.
        val tracking = shadowOf(session.app.getSystemService(LocationManager::class.java))
        session.start().controller.pause().stop()
        session.waitFor("tracking to stop") { tracking.locationUpdateListeners.isEmpty() }
        // Counting starts after the stop, so only refreshes caused by coming back are counted.
        val before = refreshes
        session.controller.start().resume()
        session.waitFor("tracking and a refresh") { tracking.locationUpdateListeners.isNotEmpty() && refreshes > before }
        session.controller.pause()
        session.waitFor("tracking to stop") { tracking.locationUpdateListeners.isEmpty() }
    }

    @Test
    fun theThemeFollowsTheSelectedHourOfThePlace() {
        shadowOf(session.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        session.open().waitFor("the dashboard") { session.dashboard()?.view != null }
        val hours = runBlocking { GlobalContext.get().get<LocationRepository>().selectedLocationFlow.filterNotNull().first() }.weatherHourlyList
        for (day in listOf(true, false)) {
            // The list needs both a day hour and a night hour: indexOfFirst gives -1 when none
            // matches, and hours[-1] throws.
            val hour = hours.indexOfFirst { it.isDayTime == day }
            // what a tap on the hour's cell in the hourly strip sends
            session.dashboard()!!.viewModel.uiEventsInput.tryEmit(ForecastSelected(hours[hour], hour))
            // A day hour expects the light theme and a night hour the dark one, read from the
            // night bits of the activity's uiMode.
            val uiMode = if (day) Configuration.UI_MODE_NIGHT_NO else Configuration.UI_MODE_NIGHT_YES
            session.waitFor("the ${if (day) "day" else "night"} theme") {
                // The dashboard view must exist again as well, since the theme change can restart
                // the activity.
                session.activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == uiMode && session.dashboard()?.view != null
            }
        }
    }
}

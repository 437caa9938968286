/*
 * Base class for Robolectric page tests that run the real Application and MainActivity against a
 * local backend. The backend is started once per class, and its start result is published as the
 * babyweather.backend system property. A test calls start() to reach the dashboard, then drives
 * pages with the click, type and waitFor helpers. The helpers that act on the UI idle the main
 * looper afterwards. After each test, the activity, the application and Koin are torn down so the
 * next test builds them afresh.
 */
package com.altelor.babyweather

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.page_dashboard.followRestart
import com.altelor.babyweather.page_dashboard.inThePlacesTheme
import com.altelor.babyweather.page_dashboard.launchMainActivity
import com.altelor.babyweather.page_dashboard.pull
import com.altelor.babyweather.page_dashboard.releaseApplication
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendStandIn
import com.altelor.babyweather.activtiy_main.MainActivity
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.page_baby_settings.fragment.BabySettingsFragment
import com.altelor.babyweather.page_settings.fragment.SettingsFragment
import com.altelor.babyweather.page_tips.cells.TipCell
import com.altelor.babyweather.page_tips.cells.TipsEmptyCell
import com.altelor.babyweather.page_tips.fragment.TipsFragment
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.recyclerview.adapter.GenericListAdapter
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import java.util.Date
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** Drives the app's pages through the real Application and MainActivity, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
abstract class PagesTest {

    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
            System.setProperty("babyweather.backend", backend.start())
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }

    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    @After
    fun stop() {
        controller.pause().stop().destroy()
        releaseApplication()
        stopKoin()
    }

    /** Starts MainActivity as a new user in Budapest does: grants location on its page and lands on the dashboard. */
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The location service and GPS are switched on and a position is set before launch, so a
        // position is ready as soon as the app asks.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.4979; longitude = 19.0402 })
        }
        controller = launchMainActivity()
        // The page is matched by simple name, and it needs a view before its button can be
        // clicked.
        waitFor("the location permission page") { page()?.javaClass?.simpleName == "LocationPermissionFragment" && page()!!.view != null }
        clickView(R.id.button)
        // Robolectric records the permission request instead of showing a dialog. The test grants
        // the permissions and delivers the result itself; an IntArray of zeros means
        // PERMISSION_GRANTED for each permission.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        waitFor("the dashboard's data in the place's day or night") { activity.binding.bottomNavigation.isShown && inThePlacesTheme(activity) }
        idle(1000) // the bottom navigation ignores clicks in the first 800 ms of the clock
    }

    /** Runs the main looper for [ms]; a day/night restart of MainActivity on the dashboard is followed, as the system would. */
    fun idle(ms: Long = 50) {
        // Advances the paused main looper's clock by ms, running every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        controller = controller.followRestart()
        // The short real sleep gives threads outside the looper some wall-clock time between
        // steps.
        Thread.sleep(10)
    }

    /**
     * Checks the condition and idles 50 ms of looper time between checks, until the condition
     * holds or timeoutMs of wall-clock time passes, which fails with the description. A final
     * idle(400) lets the work triggered by the change run.
     */
    fun waitFor(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            idle()
        }
        idle(400)
    }

    inline fun <reified T> get(): T = GlobalContext.get().get()

    /**
     * The page is the primary navigation fragment of the first NavHostFragment, or null when there
     * is none.
     */
    fun page(): Fragment? = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>()
        .firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    inline fun <reified F : Fragment> waitForPage(): F {
        waitFor(F::class.java.simpleName) { page() is F && page()!!.view != null }
        return page() as F
    }

    /**
     * A lazy depth-first walk that yields each parent before its children, root included.
     */
    fun views(root: View = activity.window.decorView): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * Only TextViews that are currently shown count.
     */
    fun texts(root: View = activity.window.decorView) =
        views(root).filterIsInstance<TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    fun string(key: LocalisationKey) = LocalisationHelper.getLocalisedString(key)

    /** Clicks the nearest clickable view holding [text]. */
    fun click(text: String) {
        // Takes the first shown TextView with exactly this text. The loop then climbs to the
        // nearest ancestor with a click listener, and the cast fails if it reaches the top without
        // finding one.
        var view: View = views().filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle(300)
    }

    fun clickView(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle(300)
    }

    fun items(list: RecyclerView) = (list.adapter as GenericListAdapter).listItems

    /**
     * nextStartedActivity consumes the intent, so a second call returns the next activity started.
     */
    fun startedIntent(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    fun pullToRefresh(swipe: SwipeRefreshLayout, done: () -> Boolean) {
        // The wait ends only when refreshing is over and done() also holds.
        swipe.isRefreshing = true
        swipe.pull()
        waitFor("the refresh to end") { !swipe.isRefreshing && done() }
    }

    fun type(field: EditText, text: String) {
        field.requestFocus()
        field.setText(text)
        idle(300)
    }

    fun addBabyInTheStandIn(name: String) {
        val repository = get<SettingsRepository>()
        var added = false
        // Adds the baby through the repository rather than the UI, using the same newBaby id that
        // mapToBaby gives a child without an id. The callback's flag is polled until the add
        // reports true.
        repository.addBaby(
            Baby("newBaby", name, Date(), Gender.GIRL, ProfilePicture.values().first(), ProfileColor.values().first(), ColorPalette.values().first())
        ) { added = it }
        waitFor("the baby to be added") { added }
    }

    /**
     * Triggers a fetch, lets the looper run for 500 ms, then blocks for the first value of the
     * children flow.
     */
    fun standInChildren(): List<Baby> {
        val repository = get<SettingsRepository>()
        repository.fetch()
        idle(500)
        return runBlocking { repository.children.first() }
    }
}

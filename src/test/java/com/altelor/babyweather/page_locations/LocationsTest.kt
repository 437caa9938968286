/*
 * Covers the places list through two paths. In one, a user denies location, so the list opens
 * empty and forced, and gains a place through search and preview. In the other, a started user's
 * saved places are refreshed, deleted and selected. The backend is seeded and checked over HTTP
 * with the test user's token. The screen is driven through session.waitFor and taps, with views
 * looked up on the current activity each time.
 */
package com.altelor.babyweather.page_locations

import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainActivity
import com.altelor.babyweather.common.presentation.cell.NotFoundCell
import com.altelor.babyweather.page_dashboard.AppSession
import com.altelor.babyweather.page_dashboard.pull
import com.altelor.babyweather.page_locations.cells.LocationCell
import com.altelor.babyweather.page_locations.cells.LocationEmptyCell
import com.altelor.babyweather.page_locations.cells.LocationSearchItemCell
import com.altelor.babyweather.page_locations.preview.LocationPreviewFragment
import hu.altelor.recyclerview.adapter.DiffListAdapter
import java.util.Base64
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LocationsTest {
    private lateinit var session: AppSession
    /**
     * The MainActivity of the denied-permission test, built directly instead of through
     * session.open(). While it is set, activity and navController use it.
     */
    private var denied: ActivityController<MainActivity>? = null
    private val activity get() = denied?.get() ?: session.activity
    private val navController get() = activity.findNavController(R.id.fragment_navigator)

    @After
    fun tearDown() {
        // This activity is destroyed first; session.close() then skips its own controller, which
        // that test never set.
        denied?.pause()?.stop()?.destroy()
        session.close()
    }

    // J9 forced mode, J10 search, preview, Cancel and Add
    @Test
    fun withoutAPlaceTheListIsForcedAndASearchedPlaceIsPreviewedThenAdded() {
        session = AppSession(withBaby = false)
        // AppSession's controller stays unset here, so waitFor only runs the looper. It neither
        // follows restarts nor draws this activity.
        denied = Robolectric.buildActivity(MainActivity::class.java).setup()
        session.waitFor("the location permission page") { navController.currentDestination?.id == R.id.locationPermissionFragment }
        session.click(activity.findViewById(R.id.button))
        val requested = shadowOf(activity).lastRequestedPermission
        // Denied without granting anything; the answer array has a single entry.
        activity.onRequestPermissionsResult(requested.requestCode, requested.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        // With no permission and no saved place, the list opens on its empty cell.
        session.waitFor("the empty place list") { items().any { it is LocationEmptyCell } }

        // A query with no match shows NotFoundCell; a prefix then offers Debrecen.
        search("qqq")
        session.waitFor("no match") { items().any { it is NotFoundCell } }
        search("Deb")
        session.waitFor("Debrecen offered") { items().any { it is LocationSearchItemCell && it.model.name == "Debrecen" } }

        // Cancel closes the preview sheet without saving, and cities() confirms this on the
        // backend.
        openPreview().findViewById<View>(R.id.cancel_button).performClick()
        session.waitFor("the sheet closed") { navController.currentDestination?.id == R.id.locationsFragment }
        assertFalse(cities().contains("Debrecen"))

        search("Deb")
        session.waitFor("Debrecen offered") { items().any { it is LocationSearchItemCell } }
        // Add saves the place: it is listed as a LocationCell and stored on the backend.
        openPreview().findViewById<View>(R.id.add_button).performClick()
        session.waitFor("Debrecen listed") { items().any { it is LocationCell && it.model.location.name == "Debrecen" } }
        assertTrue(cities().contains("Debrecen"))

        // Back on the forced list finishes the activity instead of going to a dashboard.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    // J9 saved places, delete, select, back; J5 pull to refresh
    @Test
    fun savedPlacesAreRefreshedDeletedAndSelected() {
        // start() grants location, so the list begins with only the position's place.
        session = AppSession(withBaby = false).start()
        session.click(activity.findViewById(R.id.location_tag))
        session.waitFor("the position's place") { cells().size == 1 }

        // These cities are posted straight to the backend. The list learns of them only on
        // refresh, which gives three cells together with the position.
        session.post("settings/cities", """{"locationKey":"187588","name":"Debrecen","country":"HU"}""")
        session.post("settings/cities", """{"locationKey":"187613","name":"Szeged","country":"HU"}""")
        pullToRefresh()
        session.waitFor("the saved places after the refresh") { cells().size == 3 }
        // Each refreshed cell also carries its current temperature.
        assertTrue(cells().all { it.model.weatherNow.temperature.text.isNotBlank() })

        val szeged = cellView("Szeged")
        // The swipe reveals the row's delete button, right_view.
        swipeLeft(szeged)
        session.click(szeged.findViewById(R.id.right_view))
        session.waitFor("Szeged deleted") { cells().none { it.model.location.name == "Szeged" } }
        assertFalse(cities().contains("Szeged"))

        // Tapping a cell's centre selects the place and returns to its dashboard.
        session.click(cellView("Debrecen").findViewById(R.id.center))
        session.waitFor("Debrecen's dashboard") {
            navController.currentDestination?.id == R.id.dashboardFragment && session.dashboard()?.binding?.locationTag?.text.toString() == "Debrecen"
        }
        // No earlier entry: the dashboard is the only destination on the back stack.
        assertNull(navController.previousBackStackEntry)

        session.click(activity.findViewById(R.id.location_tag))
        // Two cells are left: the position and Debrecen.
        session.waitFor("the places") { cells().size == 2 }
        // Back from the places list returns to the same dashboard without adding to the stack.
        activity.onBackPressedDispatcher.onBackPressed()
        session.waitFor("back on Debrecen's dashboard") {
            navController.currentDestination?.id == R.id.dashboardFragment && session.dashboard()?.binding?.locationTag?.text.toString() == "Debrecen"
        }
        assertNull(navController.previousBackStackEntry)
    }

    /**
     * Each helper tolerates a missing list or adapter, so they can be polled before the list is on
     * screen.
     */
    private fun list() = activity.findViewById<RecyclerView>(R.id.locations_list)
    private fun items() = (list()?.adapter as? DiffListAdapter)?.listItems.orEmpty()
    private fun cells() = items().filterIsInstance<LocationCell>()

    /**
     * Scrolls to the named place's index, then waits for an attached child row whose text matches,
     * and returns that row.
     */
    private fun cellView(name: String): View {
        list().scrollToPosition(items().indexOfFirst { it is LocationCell && it.model.location.name == name })
        session.waitFor("$name on screen") { list().children().any { it.cityName() == name } }
        return list().children().first { it.cityName() == name }
    }

    private fun RecyclerView.children() = (0 until childCount).map { getChildAt(it) }
    private fun View.cityName() = findViewById<android.widget.TextView>(R.id.location_text)?.text?.toString()

    /**
     * Focus comes before the text; idle runs the work the change posts to the main looper.
     */
    private fun search(text: String) {
        val input = activity.findViewById<EditText>(R.id.search_text_input)
        input.requestFocus()
        input.setText(text)
        Looper.getMainLooper().let { shadowOf(it).idle() }
    }

    private fun openPreview(): View {
        // Search rows are matched by name prefix, so any row starting with Debrecen counts.
        session.click(list().children().first { it.cityName()?.startsWith("Debrecen") == true }.findViewById(R.id.location_text))
        // The add button is enabled once the preview has its weather; the place name and
        // temperature are then checked.
        session.waitFor("the preview's weather") {
            previewView()?.findViewById<View>(R.id.add_button)?.isEnabled == true
        }
        assertEquals("Debrecen", previewView()!!.findViewById<android.widget.TextView>(R.id.location_tag).text.toString())
        assertTrue(previewView()!!.findViewById<android.widget.TextView>(R.id.temperature).text.isNotBlank())
        return previewView()!!
    }

    /**
     * The preview is a child fragment of the nav host; this is null until it is shown.
     */
    private fun previewView() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigator)
        ?.childFragmentManager?.fragments?.filterIsInstance<LocationPreviewFragment>()?.firstOrNull()?.view

    /**
     * One gesture with a shared down time. On a row 400 px wide it goes down at 380, moves through
     * 340, 260, 180 and 80, and lifts at 80. It then waits until the delete button's right edge
     * lies inside the row.
     */
    private fun swipeLeft(view: View) {
        val time = SystemClock.uptimeMillis()
        val y = view.height / 2f
        fun event(action: Int, x: Float) = MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, view.width - 20f))
        listOf(40f, 120f, 200f, 300f).forEach { view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, view.width - 20f - it)) }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, view.width - 320f))
        session.waitFor("the delete button") { view.findViewById<View>(R.id.right_view).right <= view.width }
    }

    /** The pull gesture ends in the layout's refresh listener: the one the fragment set. */
    private fun pullToRefresh() {
        val refresh = activity.findViewById<SwipeRefreshLayout>(R.id.recycler_view_swipe_refresh)
        refresh.pull()
        session.waitFor("the refresh spinner") { refresh.isRefreshing }
    }

    /** The names of the places the stand-in keeps for the test user (its dashboard pages, position excluded). */
    private fun cities(): String {
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"user_id":"${session.uid}"}""".toByteArray())
        val request = Request.Builder().url(System.getProperty("babyweather.backend") + "pages/home")
            .header("Authorization", "Bearer e30.$claims.").build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }
}

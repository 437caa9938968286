package com.altelor.babyweather.page_dashboard

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.findNavController
import backend.BackendStandIn
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainActivity
import java.time.Duration
import java.util.Base64
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The real app on the backend stand-in, for one test: a user (with a baby unless [withBaby] is false) whose phone
 * is in Budapest with location on; it grants the location permission on its page and lands on that position's dashboard.
 */
class AppSession(withBaby: Boolean = true) {
    val backend = BackendStandIn()
    val app: Application = RuntimeEnvironment.getApplication()
    val uid = "dashboardtestuser"
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    val navController: NavController get() = activity.findNavController(R.id.fragment_navigator)

    init {
        System.setProperty("babyweather.backend", backend.start())
        app.getSharedPreferences("com.google.firebase.auth.api.Store.[DEFAULT]", Context.MODE_PRIVATE)
            .edit().putString("uid", uid).commit()
        if (withBaby) {
            post("settings/children", """{"name":"Bori","birthday":"2022-05-01","gender":"GIRL","favouriteColor":"Blue","colorPalette":1,"faceType":1}""")
        }
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 47.498; longitude = 19.040; time = System.currentTimeMillis()
        })
    }

    fun start(): AppSession {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the location permission page") { navController.currentDestination?.id == R.id.locationPermissionFragment }
        activity.findViewById<View>(R.id.button).performClick()
        val requested = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*requested.requestedPermissions)
        activity.onRequestPermissionsResult(requested.requestCode, requested.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor("the dashboard") { navController.currentDestination?.id == R.id.dashboardFragment && dashboard()?.view != null }
        return this
    }

    fun dashboard() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigator)
        ?.childFragmentManager?.fragments?.firstOrNull { it is com.altelor.babyweather.page_dashboard.fragment.DashboardFragment }
        as? com.altelor.babyweather.page_dashboard.fragment.DashboardFragment

    /** Runs the main looper (its clock too) until [condition] holds; network and IO run on their own threads. */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A call to the stand-in as the test user (its token is an unsigned JWT naming the uid, like the Auth stand-in's). */
    fun post(path: String, json: String) {
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"user_id":"$uid"}""".toByteArray())
        val request = Request.Builder().url(System.getProperty("babyweather.backend") + path)
            .header("Authorization", "Bearer e30.$claims.")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "$path: ${it.code}" } }
    }

    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        stopKoin()
        backend.shutdown()
    }
}

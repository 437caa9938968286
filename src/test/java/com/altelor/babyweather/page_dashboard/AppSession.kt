package com.altelor.babyweather.page_dashboard

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendStandIn
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainActivity
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.google.firebase.FirebaseApp
import hu.altelor.presentation.darkmode.DarkMode
import java.net.ServerSocket
import java.net.URI
import java.time.Duration
import java.util.Base64
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.fail
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The real app on the backend stand-in, for one test: a user (with a baby unless [withBaby] is false) whose phone
 * is in Budapest with location on. [open] starts MainActivity; [start] also grants the location permission on its
 * page and lands on that position's dashboard.
 */
class AppSession(withBaby: Boolean = true) {
    /**
     * A var because restartBackend puts a new instance in its place.
     */
    var backend = BackendStandIn()
        private set
    val app: Application = RuntimeEnvironment.getApplication()
    val uid = "dashboardtestuser"
    lateinit var controller: ActivityController<MainActivity>
        private set
    val activity: MainActivity get() = controller.get()
    val navController: NavController get() = activity.findNavController(R.id.fragment_navigator)

    init {
        // a port of its own: the stand-in reuses an address it was given, so it can start there again
        System.setProperty("babyweather.backend", backend.start(ServerSocket(0).use { it.localPort }))
        // The uid the app's auth finds signed in, so every call runs as this test user.
        app.getSharedPreferences("auth-stand-in.[DEFAULT]", Context.MODE_PRIVATE)
            .edit().putString("uid", uid).commit()
        if (withBaby) {
            // The baby exists on the backend before the app starts, so the first load already sees
            // it.
            post("settings/children", """{"name":"Bori","birthday":"2022-05-01","gender":"GIRL","favouriteColor":"Blue","colorPalette":1,"faceType":1}""")
        }
        val locationManager = app.getSystemService(LocationManager::class.java)
        // Location on, GPS enabled and a last fix in Budapest stamped with the current time.
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 47.498; longitude = 19.040; time = System.currentTimeMillis()
        })
    }

    /** Starts MainActivity as a new process of the app would ([launchMainActivity]). */
    fun open(): AppSession {
        controller = launchMainActivity()
        return this
    }

    fun start(): AppSession {
        // Waiting for the theme as well as the destination matters: the day/night choice restarts
        // MainActivity, and the old one would otherwise pass.
        open().answerPermission(granted = true)
        waitFor("the dashboard in the place's day or night") {
            navController.currentDestination?.id == R.id.dashboardFragment && dashboard()?.view != null && inThePlacesTheme(activity)
        }
        return this
    }

    /** Taps the permission page's button and answers the system's request. */
    fun answerPermission(granted: Boolean) {
        waitFor("the location permission page") { navController.currentDestination?.id == R.id.locationPermissionFragment }
        activity.findViewById<View>(R.id.button).performClick()
        // The request the button made; it is answered with the same code and permissions.
        val requested = shadowOf(activity).lastRequestedPermission
        // Granted before the callback, so the app's own check also finds the permission.
        if (granted) shadowOf(app).grantPermissions(*requested.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, all the same.
        activity.onRequestPermissionsResult(requested.requestCode, requested.requestedPermissions, IntArray(requested.requestedPermissions.size) { result })
    }

    inline fun <reified T : androidx.fragment.app.Fragment> dialogFragment(): T =
        activity.supportFragmentManager.findFragmentById(R.id.fragment_navigator)!!.childFragmentManager.fragments.filterIsInstance<T>().first()

    /** The stand-in makes its users as they first call; the review prompt wants one at least a day old. */
    fun makeUserOlder() {
        // The backend's private users map; the user must already have called it once.
        val users = BackendStandIn::class.java.getDeclaredField("users").apply { isAccessible = true }.get(backend) as Map<*, *>
        val user = users[uid]!!
        user.javaClass.getDeclaredField("createdAt").apply { isAccessible = true }.set(user, "2022-01-01T00:00:00.000Z")
    }

    fun dashboard() = activity.supportFragmentManager.findFragmentById(R.id.fragment_navigator)
        ?.childFragmentManager?.fragments?.firstOrNull { it is com.altelor.babyweather.page_dashboard.fragment.DashboardFragment }
        as? com.altelor.babyweather.page_dashboard.fragment.DashboardFragment

    /** A stopped stand-in started again on its address (as the app knows it); the old port may take a moment to free. */
    fun restartBackend() {
        // The port comes from the property because the app's base URL still points there.
        val port = URI(System.getProperty("babyweather.backend")).port
        backend = BackendStandIn()
        // Start is retried until the port is free again, up to the default 20 seconds.
        waitFor("port $port") { runCatching { backend.start(port) }.isSuccess }
    }

    /**
     * Runs the main looper (its clock too) until [condition] holds; network and IO run on their own threads.
     * Each round draws the window once, as the screen would: MotionLayout moves its transitions while it draws.
     * A MainActivity the app starts (the day/night restart, CLEAR_TOP) takes the old one's place, as the system would do.
     */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            // The failure names the current destination when there is one.
            if (System.currentTimeMillis() > end) fail("Timed out waiting for $what (on ${runCatching { activity.resources.getResourceEntryName(navController.currentDestination!!.id) }.getOrNull()})")
            // Each round advances the main looper's clock by 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (::controller.isInitialized) {
                // The restart is followed before drawing, so the draw reaches the live activity.
                controller = controller.followRestart()
                // Sizes are kept at least 1 because a bitmap cannot be made with zero width or
                // height.
                activity.window.decorView.let { it.draw(Canvas(Bitmap.createBitmap(it.width.coerceAtLeast(1), it.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))) }
            }
            // Real time passes for the network and IO threads.
            Thread.sleep(10)
        }
        // Runs whatever the condition's change left posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A call to the stand-in as the test user (its token is an unsigned JWT naming the uid, like the Auth stand-in's). */
    fun post(path: String, json: String) {
        // URL-safe Base64 without padding, as JWT segments use.
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"user_id":"$uid"}""".toByteArray())
        val request = Request.Builder().url(System.getProperty("babyweather.backend") + path)
            .header("Authorization", "Bearer e30.$claims.")
            .post(json.toRequestBody("application/json".toMediaType())).build()
        // Any non-2xx reply fails at once, with the path and status code.
        OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { "$path: ${it.code}" } }
    }

    /** Ends the activity and lets ProcessLifecycleOwner report it (after its delay): it outlives this test's Application. */
    fun close() {
        // The activity exists only if open was called.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        releaseApplication()
        stopKoin()
        backend.shutdown()
    }
}

/** LocalisationHelper is process-wide: each test's Koin graph initialises it anew, as a new process would. */
fun resetLocalisation() =
    (LocalisationHelper::class.java.getDeclaredField("initialized").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)

/**
 * Starts MainActivity as the host would, the manifest's androidx.startup provider first (Robolectric installs no
 * providers). AppInitializer is process-wide and runs an initializer once: forgetting it lets ProcessLifecycleOwner
 * follow this test's Application, as in a new process.
 */
fun launchMainActivity(): ActivityController<MainActivity> {
    resetLocalisation()
    // Clears the singleton, so the provider below makes a new one that runs the initializers
    // again.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    // The authority must match the manifest's provider: the package name plus ".androidx-startup".
    Robolectric.setupContentProvider(InitializationProvider::class.java, "${RuntimeEnvironment.getApplication().packageName}.androidx-startup")
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}

/**
 * The selected place is loaded and [activity] shows the day or night that the app chose for its hour. Choosing it
 * restarts MainActivity, so a view found before that belongs to an activity that is going away.
 */
fun inThePlacesTheme(activity: Activity): Boolean {
    val places = GlobalContext.get().get<LocationRepository>()
    // The replay cache is read without waiting: with no place loaded yet, the answer is false.
    if ((places.selectedLocationFlow as SharedFlow<HomeData?>).replayCache.firstOrNull() == null) return false
    // DARK at the place's current time means the night theme.
    val night = runBlocking { places.currentLocationTimeFlow.first() } == DarkMode.DARK
    // The activity's night bit must match that choice.
    return (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) == night
}

/**
 * The MainActivity that the app started to restart itself (the day/night change on the dashboard: CLEAR_TOP)
 * takes the old one's place, as the system would do; without one, this activity stays.
 */
fun ActivityController<MainActivity>.followRestart(): ActivityController<MainActivity> {
    // Only a start of MainActivity is followed; any other started activity leaves this one in
    // place.
    if (shadowOf(get()).peekNextStartedActivity()?.component?.className != MainActivity::class.java.name) return this
    // Taking it off the queue keeps the same restart from being followed twice.
    val restart = shadowOf(get()).nextStartedActivity
    // The old activity is destroyed before the new one is set up.
    pause().stop().destroy()
    return Robolectric.buildActivity(MainActivity::class.java, restart).setup()
}

/** Lets ProcessLifecycleOwner report the pause (after its delay), then takes this test's Application off it and off Firebase: both outlive the test. */
fun releaseApplication() {
    // One second of clock covers ProcessLifecycleOwner's delay before it reports the pause.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    // The Application is registered as an observer; removing it keeps the next test's events away
    // from it.
    ProcessLifecycleOwner.get().lifecycle.removeObserver(RuntimeEnvironment.getApplication() as LifecycleEventObserver)
    releaseFirebase()
}

/**
 * FirebaseApp is process-wide and keeps the Application it was made with, and with it that test's SharedPreferences
 * (the signed-in user) and the stand-ins' Auth and Firestore: the next test's app makes its own, as a new process would.
 */
fun releaseFirebase() = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).forEach { it.delete() }

/** The pull gesture ends in the layout's refresh listener (the one the screen set); Robolectric's drag does not reach it. */
fun SwipeRefreshLayout.pull() =
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

package com.altelor.babyweather

import android.os.Looper
import androidx.navigation.findNavController
import androidx.startup.InitializationProvider
import backend.BackendStandIn
import com.altelor.babyweather.activtiy_main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The backend stand-in, one per test JVM, and the app pointed at it (the system property the network module reads). */
const val BACKEND_PROPERTY = "babyweather.backend"

object AppRun {
    private val backend: String by lazy { BackendStandIn().start() }
    val backendUrl: String get() = backend.also { System.setProperty(BACKEND_PROPERTY, it) }

    /** Starts MainActivity as the host would: the manifest's androidx.startup provider first (Robolectric does not install providers). */
    fun launch(): ActivityController<MainActivity> {
        backendUrl
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.altelor.babyweather.androidx-startup")
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** [launch], then idles the main looper (with real time for the network) until the loading screen is left or [limit]. */
    fun start(limit: Duration = Duration.ofSeconds(30)): ActivityController<MainActivity> =
        launch().also { controller -> idleUntil(limit) { controller.get().destinationId() != R.id.loadingFragment } }

    fun idleUntil(limit: Duration = Duration.ofSeconds(30), done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + limit.toMillis()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }
}

fun MainActivity.destinationId(): Int? = findNavController(R.id.fragment_navigator).currentDestination?.id

fun MainActivity.destinationName(): String = destinationId()?.let { resources.getResourceEntryName(it) } ?: "none"

/*
 * Base class that starts the data layer's Koin modules under Robolectric with a plain Application
 * and no activity, against a BackendStandIn served locally. Tests call startApp first and use
 * restart to begin a new app start on the same disk state. stopApp tears down Koin, Firebase and
 * the backend after each test. await and awaitFirst bound every wait at fifteen seconds.
 */
package com.altelor.babyweather.common.domain

import android.app.Application
import backend.BackendStandIn
import com.altelor.babyweather.common.domain.api.moshiModule
import com.altelor.babyweather.common.domain.api.networkModule
import com.altelor.babyweather.util.services.analytics.di.analyticsModule
import com.altelor.babyweather.util.services.review.reviewModule
import hu.altelor.presentation.darkmode.DarkModeHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import com.altelor.babyweather.page_dashboard.releaseFirebase
import com.altelor.babyweather.page_dashboard.resetLocalisation
import com.altelor.babyweather.page_dashboard.dashboardModules
import com.altelor.babyweather.page_settings.settingsModules
import com.altelor.babyweather.page_tips.tipsModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The data layer's Koin modules as BabyWeatherApplication lists them, against the backend stand-in on localhost.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DataLayerTest {

    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val backend = BackendStandIn()
    protected lateinit var koin: Koin
    /**
     * True once startApp has assigned koin in this test instance.
     */
    protected val started get() = ::koin.isInitialized
    /**
     * The backend URL is kept after the first online start, so later online starts reuse the same
     * server.
     */
    private var url: String? = null

    /** Starts Koin with the data layer; [online] false leaves the backend stopped. */
    protected fun startApp(online: Boolean = true, vararg extra: Module): Koin {
        if (online && url == null) url = backend.start()
        // The backend URL goes into a system property before the modules are built; offline starts
        // put a fixed URL there in its place, and the backend is never started for them.
        System.setProperty("babyweather.backend", if (online) url!! else "http://127.0.0.1:9/api/")
        resetLocalisation()
        koin = startKoin {
            // Overriding is allowed, so modules passed as extra, which are listed last, replace
            // earlier definitions of the same type.
            allowOverride(true)
            androidContext(app)
            modules(listOf(domainModule, settingsModules, dashboardModules, tipsModules, moshiModule, networkModule,
                module { single { DarkModeHelper(get(), "BabyWeatherPersistence") } }, analyticsModule, reviewModule) + extra)
        }.koin
        return koin
    }

    /** Stops Koin and the backend, as the next start would find them. */
    protected fun restart(online: Boolean = true): Koin {
        // Only Koin is stopped and started again; shared preferences and other disk data remain,
        // so the new start sees what the last one stored.
        stopKoin()
        return startApp(online)
    }

    @After
    fun stopApp() {
        stopKoin()
        releaseFirebase()
        backend.shutdown()
        System.clearProperty("babyweather.backend")
    }

    /**
     * A block that does not finish within the timeout throws and fails the test instead of hanging
     * it.
     */
    protected fun <T> await(block: suspend () -> T): T = runBlocking { withTimeout(15_000) { block() } }

    protected fun <T> Flow<T>.awaitFirst(predicate: (T) -> Boolean): T = await { first(predicate) }
}

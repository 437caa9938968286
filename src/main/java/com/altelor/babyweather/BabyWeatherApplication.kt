/*
 * Sets up the app process: it listens to the process-wide lifecycle, starts the Koin dependency
 * graph and applies the default theme. Every injected field is a lazy Koin lookup, so it resolves
 * on first use, and all such uses come after startKoin. On process resume it starts location
 * tracking, logs a foreground event and, on the IO dispatcher, refreshes all locations if the
 * first app-start state is ready. On pause it stops tracking and logs a background event.
 */
package com.altelor.babyweather

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.altelor.babyweather.activtiy_main.mainActivityModule
import com.altelor.babyweather.common.domain.SHARED_DATA
import com.altelor.babyweather.common.domain.api.moshiModule
import com.altelor.babyweather.common.domain.api.networkModule
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.appstart.StartState
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.domainModule
import com.altelor.babyweather.page_baby_settings.babySettingsModules
import com.altelor.babyweather.page_dashboard.dashboardModules
import com.altelor.babyweather.page_feedback.feedbackModule
import com.altelor.babyweather.page_locations.locationsModules
import com.altelor.babyweather.page_settings.settingsModules
import com.altelor.babyweather.page_tips.tipsModules
import com.altelor.babyweather.sdk.location.LocationManager
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.analytics.di.analyticsModule
import com.altelor.babyweather.util.services.featureflag.di.featureFlagDataSourceOverrideModule
import com.altelor.babyweather.util.services.review.reviewModule
import di.raptorFeatureFlagModule
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkModeHelper
import hu.altelor.presentation.di.raptorPresentationModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.dsl.module

class BabyWeatherApplication : Application(), LifecycleEventObserver {

    /**
     * These delegates look up Koin only when first read, so reading one before startKoin below has
     * run would fail.
     */
    private val analytics: RaptorAnalytics by inject()
    private val appService: AppStartService by inject()
    private val locationRepository: LocationRepository by inject()
    private val locationManager: LocationManager by inject()
    private val darkModeHelper: DarkModeHelper by inject()

    override fun onCreate() {
        super.onCreate()

        // The observer is added before startKoin. The branches that read injected fields run on
        // resume, pause or destroy, and those events come after onCreate returns.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        startKoin {
            // With overriding allowed, a module later in the list replaces an earlier definition
            // of the same type instead of throwing, so the order of the modules matters.
            allowOverride(true)
            // Only error-level Koin messages reach the Android log.
            androidLogger(org.koin.core.logger.Level.ERROR)
            // This registers the Application as the Android context, so definitions can resolve it
            // with get().
            androidContext(this@BabyWeatherApplication)
            modules(
                domainModule,
                settingsModules,
                dashboardModules,
                tipsModules,
                babySettingsModules,
                moshiModule,
                networkModule,
                locationsModules,
                mainActivityModule,
                feedbackModule,
                raptorFeatureFlagModule,
                raptorPresentationModule,
                module { single { DarkModeHelper(get(), SHARED_DATA) } },
                analyticsModule,
                featureFlagDataSourceOverrideModule,
                reviewModule
            )
        }

        // This first read of darkModeHelper resolves the single defined just above, so it must
        // stay after startKoin.
        darkModeHelper.setApplicationDefaultTheme()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The theme is applied again on configuration changes, such as a switch of the system
        // night mode.
        darkModeHelper.setApplicationDefaultTheme()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                locationManager.startTrack()
                analytics.track(AnalyticsEvent.AppForeground())
                // Each resume launches a fresh coroutine in its own scope, and ON_PAUSE does not
                // cancel it.
                CoroutineScope(Dispatchers.IO).launch {
                    // Refresh locations only once the app start flow reports ready
                    val state: StartState? = appService.startStateFlow.firstOrNull()
                    // firstOrNull gives null if the flow completes without emitting, and that case
                    // skips the refresh just like a state that is not ready.
                    if (state?.isReady == true) {
                        locationRepository.fetchAllLocations(false)
                    }
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                locationManager.stopTrack()
                analytics.track(AnalyticsEvent.AppBackground())
            }
            Lifecycle.Event.ON_DESTROY -> {
                analytics.track(AnalyticsEvent.AppTerminates())
            }
            else -> {
            }
        }
    }
}

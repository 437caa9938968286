/*
 * Starts the app's data sources in a fixed order and merges their readiness into one start state.
 * Construction fetches settings, and only once settings report initialisation are localisation,
 * locations and tips started. Each later settings change refetches locations and tips. The merged
 * state is shared eagerly, and its ready emissions drive review counting and app-open tracking.
 */
package com.altelor.babyweather.common.domain.repository.appstart

import com.altelor.babyweather.common.domain.repository.home.HomeType
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.domain.repository.tip.TipRepository
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationManager
import com.altelor.babyweather.util.services.review.InAppReviewManager
import hu.altelor.analytics.RaptorAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlin.coroutines.CoroutineContext

class AppStartServiceImpl(
    private val locationRepository: LocationRepository,
    private val settingsRepository: SettingsRepository,
    private val tipsRepository: TipRepository,
    private val localisationManager: LocalisationManager,
    private val analytics: RaptorAnalytics,
    private val reviewManager: InAppReviewManager
) :
    AppStartService, CoroutineScope {

    /**
     * Both collectors and the shared state run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    // Declared before the init block: trackAppStart() collects this flow.
    override val startStateFlow: StateFlow<StartState> = combine(
        locationRepository.isInitialized,
        localisationManager.isInitialized(),
        tipsRepository.isInitialized,
        settingsRepository.isInitialized,
        locationRepository.startDestination
    ) { isLocationInitialized, isLocalisationInitialized, isTipsInitialized, isSettingsInitialized, startDestination ->
        StartState(
            startDestination,
            isLocalisationInitialized and isLocationInitialized and isTipsInitialized and isSettingsInitialized
        )
    }.stateIn(this, SharingStarted.Eagerly, StartState(HomeType.None, false))

    init {
        init()
        subscribeToSettingsChanges()
        trackAppStart()
    }

    override fun init() {
        settingsRepository.fetch()
        // Localisation, locations and tips run in this callback, so they start only after settings
        // report initialisation.
        settingsRepository.initialised {
            localisationManager.initialize()
            locationRepository.start()
            tipsRepository.fetch()
        }
    }

    override fun subscribeToSettingsChanges() {
        // Each settingsChanged emission refetches locations with false, then refetches tips.
        settingsRepository.settingsChanged.onEach {
            locationRepository.fetchAllLocations(false)
            tipsRepository.fetch()
        }.launchIn(this)
    }

    override fun trackAppStart() {
        startStateFlow.onEach {
            // This runs on every ready emission, not just the first. StateFlow skips equal
            // consecutive values, so a repeat needs the destination or readiness to change.
            if (it.isReady) {
                reviewManager.countAppStart()
                analytics.track(AnalyticsEvent.AppOpen())
            }
        }.launchIn(this)
    }
}

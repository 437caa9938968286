/*
 * Drives BabyWeatherAnalyticsImpl with two recording dispatchers, one for the Firebase kit and one
 * for the Logger kit. Both share one settings object, which the tests change between track calls.
 * Each Recorder keeps the names it was asked to track, so the assertions read which events reached
 * which dispatcher and in what order.
 */
package com.altelor.babyweather.util.services.analytics

import hu.altelor.analytics.RaptorAnalyticsDispatcher
import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.RaptorAnalyticsProvider
import hu.altelor.analytics.RaptorAnalyticsSettings
import hu.altelor.analytics.RaptorProviders
import hu.altelor.analytics.events.CustomEvent
import hu.altelor.analytics.events.base.ContentViewEvent
import hu.altelor.analytics.events.base.Event
import hu.altelor.analytics.events.base.SetUserProperties
import hu.altelor.analytics.kits.firebase.FirebaseKit
import hu.altelor.analytics.kits.logger.LoggerKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J20: events go to the dispatchers whose kit and name are enabled. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BabyWeatherAnalyticsImplTest {

    /**
     * A fake dispatcher. It records the view or event name as resolved for its own kit, marks when
     * initDispatcher is called, and always reports init as true.
     */
    private class Recorder(
        override val kit: RaptorAnalyticsKit,
        override val provider: RaptorAnalyticsProvider,
    ) : RaptorAnalyticsDispatcher {
        val tracked = mutableListOf<String>()
        var initialized = false
        /**
         * The provider's name, the same key the test switches off in enabledDispatchers.
         */
        override val dispatcherName = provider.name
        override val init = true
        override fun initDispatcher() { initialized = true }
        override fun trackContentView(contentView: ContentViewEvent) { tracked += contentView.getViewName(kit) }
        override fun setUserProperties(properties: SetUserProperties) = Unit
        override fun trackCustomEvent(event: hu.altelor.analytics.events.base.CustomEvent) { tracked += event.getEventName(kit) }
    }

    private val settings = RaptorAnalyticsSettings().apply { isAnalyticsEnabled = true }
    private val firebase = Recorder(FirebaseKit.instance, RaptorProviders.Firebase)
    private val logger = Recorder(LoggerKit.instance, RaptorProviders.Logger)
    private val analytics = BabyWeatherAnalyticsImpl(settings, firebase, logger)

    @Test
    fun eventsReachTheEnabledDispatchersOnly() {
        // Trace: opened goes to both dispatchers; closed goes only to the logger, because the
        // Firebase kit is off; shown goes only to Firebase, because the Logger dispatcher is off
        // by name; hidden goes nowhere, because analytics is off. That gives Firebase opened,
        // shown and the logger opened, closed.
        analytics.track(CustomEvent("opened"))
        settings.enabledKits[FirebaseKit.instance] = false
        analytics.track(CustomEvent("closed"))
        settings.enabledKits[FirebaseKit.instance] = true
        settings.enabledDispatchers[RaptorProviders.Logger.name] = false
        analytics.track(CustomEvent("shown"))
        settings.isAnalyticsEnabled = false
        analytics.track(CustomEvent("hidden"))

        assertTrue(firebase.initialized && logger.initialized)
        assertEquals(listOf("opened", "shown"), firebase.tracked)
        assertEquals(listOf("opened", "closed"), logger.tracked)
    }

    @Test
    fun excludedAndUnsupportedEventsDoNotStopTheOthers() {
        // A content view included only for the Firebase provider. The logger must skip it and
        // still receive the custom event that follows.
        val firebaseOnly = object : ContentViewEvent {
            override fun getViewName(kit: RaptorAnalyticsKit) = "Dashboard"
            override fun isConsideredIncluded(provider: RaptorAnalyticsProvider) = provider == RaptorProviders.Firebase
        }
        // An Event of none of the kinds a dispatcher has a method for; it must not stop the rest
        // of the argument list.
        val unsupported = object : Event {}

        // The three events are passed in one call and handled in argument order, which is the
        // order the tracked lists are compared in.
        analytics.track(unsupported, firebaseOnly, CustomEvent("opened"))

        assertEquals(listOf("Dashboard", "opened"), firebase.tracked)
        assertEquals(listOf("opened"), logger.tracked)
    }
}

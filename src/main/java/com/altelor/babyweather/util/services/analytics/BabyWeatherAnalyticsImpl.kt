/*
 * Sends analytics events to a fixed set of dispatchers. A global switch, per-kit toggles and
 * per-dispatcher toggles are all read from the shared settings object. Events form the outer loop
 * and dispatchers the inner one, so each event reaches every enabled dispatcher in constructor
 * order. A failure in one dispatcher is wrapped and passed to the optional handler, and the loop
 * goes on.
 */
package com.altelor.babyweather.util.services.analytics

import android.util.Log
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.analytics.RaptorAnalyticsDispatcher
import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.RaptorAnalyticsSettings
import hu.altelor.analytics.events.base.Event
import hu.altelor.analytics.exceptions.EventNotTrackedException

class BabyWeatherAnalyticsImpl(
    private val settings: RaptorAnalyticsSettings,
    private vararg val dispatchers: RaptorAnalyticsDispatcher
) : RaptorAnalytics {

    init {
        dispatchers.forEach { dispatcher ->
            Log.d(this.javaClass.simpleName, "${dispatcher::class.java.simpleName} initialized!")
            // Every dispatcher is logged, but initDispatcher runs only for those whose init flag
            // is true.
            if (dispatcher.init) {
                dispatcher.initDispatcher()
            }
        }
    }

    var exceptionHandler: ExceptionHandler? = null
    interface ExceptionHandler {
        fun onException(e: Exception)
    }

    override fun track(vararg events: Event) {
        // Check if Analytics are enabled
        if (!settings.isAnalyticsEnabled) return

        // Log events
        for (event in events) {
            // Distribute event data to kits
            for (dispatcher in dispatchers) {

                // Check if Kits are disabled
                if (settings.enabledKits.isDisabled(dispatcher.kit)) continue
                // A dispatcher receives the event only if both its kit and its name are enabled.
                if (settings.enabledDispatchers.isDisabled(dispatcher.dispatcherName)) continue

                try {
                    dispatcher.track(event)
                } catch (e: Exception) {
                    // With no handler set, the exception is dropped silently.
                    exceptionHandler?.onException(EventNotTrackedException(dispatcher, event, e))
                }
            }
        }
    }

    /**
     * Both setters write into the shared settings, so the change applies from the next track call.
     */
    fun setKitEnabled(kit: RaptorAnalyticsKit, enabled: Boolean) {
        settings.enabledKits[kit] = enabled
    }

    fun setDispatcherEnabled(dispatcherName: String, enabled: Boolean) {
        settings.enabledDispatchers[dispatcherName] = enabled
    }
}

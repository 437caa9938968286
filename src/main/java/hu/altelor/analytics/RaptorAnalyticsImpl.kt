package hu.altelor.analytics

import hu.altelor.analytics.events.base.Event
import hu.altelor.analytics.exceptions.EventNotTrackedException
import timber.log.Timber

/** Sends every event to the dispatchers whose kit and name are enabled in the [settings]. */
class RaptorAnalyticsImpl(
    private val settings: RaptorAnalyticsSettings,
    private vararg val dispatchers: RaptorAnalyticsDispatcher
) : RaptorAnalytics {

    init {
        dispatchers.filter { it.init }.forEach { it.initDispatcher() }
    }

    override fun track(vararg events: Event) {
        if (!settings.isAnalyticsEnabled) return

        for (event in events) {
            for (dispatcher in dispatchers) {
                if (settings.enabledKits.isDisabled(dispatcher.kit)) continue
                if (settings.enabledDispatchers.isDisabled(dispatcher.dispatcherName)) continue

                try {
                    dispatcher.track(event)
                } catch (e: Exception) {
                    Timber.e(EventNotTrackedException(dispatcher, event, e))
                }
            }
        }
    }
}

/*
 * Debug dispatcher that writes every call to Timber instead of sending it to an analytics service,
 * including init, content views, custom events and user properties. Names and parameters are
 * resolved against LoggerKit, so the log shows what that kit maps each event to.
 */
package hu.altelor.analytics.kits.logger

import android.content.Context

import hu.altelor.analytics.RaptorAnalyticsProvider
import hu.altelor.analytics.RaptorProviders
import hu.altelor.analytics.events.base.ContentViewEvent
import hu.altelor.analytics.events.base.CustomEvent
import hu.altelor.analytics.events.base.SetUserProperties
import hu.altelor.analytics.kits.AndroidAnalyticsDispatcher

import timber.log.Timber

class LoggerDispatcher(
    override val init: Boolean = false,
    override val context: Context
) : AndroidAnalyticsDispatcher {
    /**
     * The getter returns RaptorProviders.Logger on each read, and the inherited dispatcherName is
     * taken from this provider's name.
     */
    override val provider: RaptorAnalyticsProvider
        get() = RaptorProviders.Logger
    override val kit: LoggerKit = LoggerKit.instance


    override fun initDispatcher() {
        Timber.d("Init Logger LoggerDispatcher Dispatcher")
    }

    override fun trackContentView(contentView: ContentViewEvent) {
        Timber.d("Tracking contentView ${contentView.getViewName(kit)}")
    }

    override fun trackCustomEvent(event: CustomEvent) {
        Timber.d("Tracking event ${event.getEventName(kit)} params: ${event.getParameters(kit)}")
    }

    override fun setUserProperties(properties: SetUserProperties) {
        Timber.d("Tracking user properties ${properties.getUserProperties(kit)}")
    }
}

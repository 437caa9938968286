/*
 * Sends analytics events to Mixpanel. initDispatcher creates the client from the token. Screen
 * views are tracked as screen_view events with a screen_name property, and custom events are sent
 * under their own names with their parameters. initDispatcher must run before any track call,
 * because the client is lateinit and would otherwise throw.
 */
package hu.altelor.analytics.kits.mixpanel

import android.content.Context

import com.mixpanel.android.mpmetrics.MixpanelAPI

import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.RaptorAnalyticsProvider
import hu.altelor.analytics.RaptorProviders
import hu.altelor.analytics.events.base.ContentViewEvent
import hu.altelor.analytics.events.base.CustomEvent
import hu.altelor.analytics.events.base.SetUserProperties
import hu.altelor.analytics.kits.AndroidAnalyticsDispatcher

import org.json.JSONObject
import timber.log.Timber

class MixPanelDispatcher(
    enabled: Boolean = false,
    override val context: Context,
    private val mixPanelToken: String,
) : AndroidAnalyticsDispatcher {

    private lateinit var mixpanel: MixpanelAPI
    /**
     * Only reports the constructor flag; it does not create the client.
     */
    override val init: Boolean = enabled
    override val provider: RaptorAnalyticsProvider = RaptorProviders.MixPanel
    override val kit: RaptorAnalyticsKit = object : RaptorAnalyticsKit {
        override val name: String = "mixpanel"
    }

    override fun initDispatcher() {
        mixpanel = MixpanelAPI.getInstance(context, mixPanelToken, false)
    }

    override fun trackContentView(contentView: ContentViewEvent) {
        Timber.d("Analytics: ${contentView.getViewName(kit)}")
        mixpanel.track("screen_view", JSONObject().put("screen_name", contentView.getViewName(kit)))
    }

    override fun trackCustomEvent(event: CustomEvent) {
        val parameters = JSONObject()
        // Each value is stored through toString, so the number 3 arrives as the string "3".
        event.getParameters(kit).forEach { (key, value) -> parameters.put(key, value.toString()) }
        mixpanel.track(event.getEventName(kit), parameters)
    }

    override fun setUserProperties(properties: SetUserProperties) {
    }
}

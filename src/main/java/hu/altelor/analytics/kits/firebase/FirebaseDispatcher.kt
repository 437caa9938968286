/*
 * Sends content views and custom events to Firebase Analytics and logs each one through Timber
 * first. initDispatcher must run before either tracking method, because it fills the lateinit
 * Firebase handle that both of them use. View names, event names and parameters come from the
 * event objects, resolved against the shared FirebaseKit.
 */
package hu.altelor.analytics.kits.firebase

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.RaptorAnalyticsProvider
import hu.altelor.analytics.RaptorProviders
import hu.altelor.analytics.events.base.ContentViewEvent
import hu.altelor.analytics.events.base.CustomEvent
import hu.altelor.analytics.events.base.SetUserProperties
import hu.altelor.analytics.kits.AndroidAnalyticsDispatcher

import timber.log.Timber

class FirebaseDispatcher(
    override val init: Boolean = false,
    override val context: Context,
) : AndroidAnalyticsDispatcher {

    /**
     * Set only by initDispatcher; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    override val provider: RaptorAnalyticsProvider = RaptorProviders.Firebase
    override val kit: RaptorAnalyticsKit = FirebaseKit.instance

    override fun initDispatcher() {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun trackContentView(contentView: ContentViewEvent) {
        Timber.d("Analytics: ${contentView.getViewName(kit)}")
        // Logged as Firebase's screen_view event, with the resolved view name as screen_name and a
        // fixed screen_class.
        firebaseAnalytics.logEvent(
            "screen_view",
            bundleOf(
                "screen_name" to contentView.getViewName(kit),
                "screen_class" to "MainActivity"
            )
        )

    }

    override fun trackCustomEvent(event: CustomEvent) {
        val parameters = Bundle()
        // Each parameter value is stored as a string through toString, so an Int 3 is sent as "3".
        event.getParameters(this.kit).map { entry ->
            parameters.putString(entry.key, entry.value.toString())
        }

        Timber.d("Analytics: ${event.getEventName(kit)} params: $parameters")
        // Spaces in the event name become underscores, so "Add To Cart" is sent as "Add_To_Cart";
        // the log line above shows the name before this replacement.
        firebaseAnalytics.logEvent(event.getEventName(kit).replace(" ", "_"), parameters)
    }

    override fun setUserProperties(properties: SetUserProperties) {
    }
}

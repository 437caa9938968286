/*
 * Defines a per-provider analytics backend. Implementers supply the three type-specific handlers,
 * and the default track routes each event to them by its runtime type.
 */
package hu.altelor.analytics

import hu.altelor.analytics.events.base.ContentViewEvent
import hu.altelor.analytics.events.base.CustomEvent
import hu.altelor.analytics.events.base.Event
import hu.altelor.analytics.events.base.SetUserProperties
import hu.altelor.analytics.exceptions.UnsupportedEventException

interface RaptorAnalyticsDispatcher {
    val dispatcherName: String

    val init: Boolean

    val provider: RaptorAnalyticsProvider

    val kit: RaptorAnalyticsKit

    fun initDispatcher()

    fun trackContentView(contentView: ContentViewEvent)

    fun setUserProperties(properties: SetUserProperties)

    fun trackCustomEvent(event: CustomEvent)

    fun track(event: Event) {
        // Events not considered included for this dispatcher's provider are dropped silently,
        // before any type check.
        if (!event.isConsideredIncluded(provider)) {
            return
        }

        var eventSuccessfullyTracked = false

        if (event is CustomEvent) {
            trackCustomEvent(event)
            eventSuccessfullyTracked = true
        }

        if (event is ContentViewEvent) {
            trackContentView(event)
            eventSuccessfullyTracked = true
        }

        if (event is SetUserProperties) {
            setUserProperties(event)
            eventSuccessfullyTracked = true
        }

        // An event matching several types reaches every matching handler, while one matching none
        // throws UnsupportedEventException.
        if (!eventSuccessfullyTracked) {
            throw UnsupportedEventException(event)
        }
    }
}

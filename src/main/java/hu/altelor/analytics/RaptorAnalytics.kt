package hu.altelor.analytics

import hu.altelor.analytics.events.base.Event

/**
 * Main analytics entry point
 */
interface RaptorAnalytics {

    /**
     * Track one or more [Event] classes with the current analytics
     */
    fun track(vararg events: Event)
}

package hu.altelor.analytics.events.base

import hu.altelor.analytics.RaptorAnalyticsProvider

/** An analytics event; dispatchers track it only when it is included for their provider. */
interface Event {
    fun isConsideredIncluded(provider: RaptorAnalyticsProvider): Boolean = true
}

/*
 * Contract for named events; parameters default to a fresh empty map on each call.
 */
package hu.altelor.analytics.events.base

import hu.altelor.analytics.RaptorAnalyticsKit

interface CustomEvent : Event {
    fun getEventName(kit: RaptorAnalyticsKit): String
    fun getParameters(kit: RaptorAnalyticsKit): MutableMap<String, Any?> = mutableMapOf()
}

/*
 * User-property events; by default each call returns a new empty map.
 */
package hu.altelor.analytics.events.base

import hu.altelor.analytics.RaptorAnalyticsKit

interface SetUserProperties : Event {
    fun getUserProperties(kit: RaptorAnalyticsKit): MutableMap<String, Any?> = mutableMapOf()
}

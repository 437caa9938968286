/*
 * Single-property variant: takes the inherited map and adds key mapped to value, overwriting any
 * entry with that key.
 */
package hu.altelor.analytics.events.base

import hu.altelor.analytics.RaptorAnalyticsKit

interface SetUserProperty : SetUserProperties {
    override fun getUserProperties(kit: RaptorAnalyticsKit): MutableMap<String, Any?> =
        super.getUserProperties(kit).also {
            it[key] = value
        }
    val key: String
    val value: String
}

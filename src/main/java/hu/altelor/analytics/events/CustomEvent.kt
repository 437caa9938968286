/*
 * Named custom event whose parameters are filled by callers through customParams; neither getter
 * uses the kit.
 */
package hu.altelor.analytics.events

import hu.altelor.analytics.RaptorAnalyticsKit

data class CustomEvent(val eventName: String) : hu.altelor.analytics.events.base.CustomEvent {
    /**
     * Declared outside the constructor, so data class equality and copy ignore it.
     */
    val customParams = mutableMapOf<String, Any?>()
    override fun getEventName(kit: RaptorAnalyticsKit): String {
        return eventName
    }

    override fun getParameters(kit: RaptorAnalyticsKit): MutableMap<String, Any?> {
        return customParams
    }

}

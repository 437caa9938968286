package com.altelor.babyweather.util.services.analytics.events

import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.events.base.CustomEvent

/**
 * A custom event implementation that allows for tracking an event along with additional parameters.
 */
abstract class ParamsEvent(open val eventName: String, open val params: Map<String, Any>): CustomEvent {
  override fun getEventName(kit: RaptorAnalyticsKit): String = eventName

  override fun getParameters(kit: RaptorAnalyticsKit): MutableMap<String, Any?> {
    val paramsMap = super.getParameters(kit)
    // Entries from params overwrite same-named base parameters; the base map is returned with them
    // added.
    params.forEach { (key, value) ->
      paramsMap[key] = value
    }
    return paramsMap
  }
}

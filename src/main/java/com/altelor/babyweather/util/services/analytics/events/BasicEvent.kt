package com.altelor.babyweather.util.services.analytics.events

import hu.altelor.analytics.RaptorAnalyticsKit
import hu.altelor.analytics.events.base.CustomEvent

/**
 * A custom event implementation that allows for basic event tracking with a custom event name.
 */
abstract class BasicEvent(open val eventName: String): CustomEvent {
  /**
   * The kit argument is ignored; every kit gets the same event name.
   */
  override fun getEventName(kit: RaptorAnalyticsKit): String = eventName
}

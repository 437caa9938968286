/*
 * Marks an event as a content view, with its name chosen per analytics kit.
 */
package hu.altelor.analytics.events.base

import hu.altelor.analytics.RaptorAnalyticsKit

interface ContentViewEvent : Event {
    fun getViewName(kit: RaptorAnalyticsKit): String
}

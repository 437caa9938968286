/*
 * Typed map of statistics; unlike the event interfaces here, it does not extend Event.
 */
package hu.altelor.analytics.events.base

interface StatisticsEvent {
    val type: String
    val statistics: Map<String, Any?>
}

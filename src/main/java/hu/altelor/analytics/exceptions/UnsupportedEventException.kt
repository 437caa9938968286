/*
 * Thrown for an event that cannot be fired; its message, built at construction, names the event's
 * runtime class.
 */
package hu.altelor.analytics.exceptions

import hu.altelor.analytics.events.base.Event

class UnsupportedEventException(event: Event) : UnsupportedOperationException() {
    override val message: String = "couldn't fire \"${event::class.java.name}\" event"
}

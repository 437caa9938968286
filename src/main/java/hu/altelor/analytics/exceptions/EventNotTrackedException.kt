/*
 * Runtime error raised when a dispatcher fails to fire an event, wrapping the underlying failure
 * as its cause.
 */
package hu.altelor.analytics.exceptions

import hu.altelor.analytics.RaptorAnalyticsDispatcher
import hu.altelor.analytics.events.base.Event

class EventNotTrackedException : RuntimeException {
    constructor(message: String?, cause: Throwable?) : super(message, cause)
    /**
     * The message names the dispatcher and the event's runtime class.
     */
    constructor(dispatcher: RaptorAnalyticsDispatcher, event: Event, t: Throwable)
            : this("${dispatcher.dispatcherName} dispatcher couldn't fire \"${event::class.java.name}\" event", t)
}

// Stand-in for Firebase Performance's Trace (firebase-perf, not served): times one span and keeps its attributes;
// nothing is sent anywhere.
package com.google.firebase.perf.metrics

import android.os.SystemClock

class Trace internal constructor(val name: String) {

    private val attributes = LinkedHashMap<String, String>()
    private var startedAt = -1L

    /** How long the trace ran, once stopped; -1 before. */
    var durationMillis = -1L
        private set

    fun putAttribute(attribute: String, value: String) {
        attributes[attribute] = value
    }

    fun start() {
        if (startedAt < 0) startedAt = SystemClock.elapsedRealtime()
    }

    fun stop() {
        if (startedAt >= 0 && durationMillis < 0) durationMillis = SystemClock.elapsedRealtime() - startedAt
    }
}

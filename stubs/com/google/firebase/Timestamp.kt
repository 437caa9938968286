// Stand-in for com.google.firebase.Timestamp (shipped with firebase-firestore, which Maven does not serve):
// a point in time as seconds and nanoseconds, as stored in Firestore documents.
package com.google.firebase

import java.util.Date

data class Timestamp(val seconds: Long, val nanoseconds: Int) : Comparable<Timestamp> {

    init {
        require(nanoseconds in 0..999_999_999) { "Timestamp nanoseconds out of range: $nanoseconds" }
    }

    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), Math.floorMod(date.time, 1000L).toInt() * 1_000_000)

    fun toDate() = Date(seconds * 1000 + nanoseconds / 1_000_000)

    override fun compareTo(other: Timestamp) = compareValuesBy(this, other, { it.seconds }, { it.nanoseconds })

    companion object {
        @JvmStatic
        fun now() = Timestamp(Date())
    }
}

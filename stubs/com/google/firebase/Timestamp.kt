// Stand-in for com.google.firebase.Timestamp (shipped with firebase-firestore, which Maven does not serve):
// a point in time as seconds and nanoseconds, as stored in Firestore documents.
package com.google.firebase

import java.util.Date

data class Timestamp(val seconds: Long, val nanoseconds: Int) {

    constructor(date: Date) : this(Math.floorDiv(date.time, 1000L), Math.floorMod(date.time, 1000L).toInt() * 1_000_000)

    companion object {
        @JvmStatic
        fun now() = Timestamp(Date())
    }
}

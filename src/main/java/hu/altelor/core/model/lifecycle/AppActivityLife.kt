/*
 * Pairs an Activity with the lifecycle event it has reached, as one immutable value.
 */
package hu.altelor.core.model.lifecycle

import android.app.Activity

data class AppActivityLife(
    val lifeCycle: LifeCycle,
    val activity: Activity
) {
    enum class LifeCycle {
        Started,
        Paused,
        Resumed,
        Destroyed,
        Stopped
    }
}

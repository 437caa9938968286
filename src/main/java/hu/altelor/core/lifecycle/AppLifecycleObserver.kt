/*
 * Turns activity callbacks into AppActivityLife values on a shared flow. Each started, resumed,
 * paused, stopped or destroyed callback is paired with its activity, while the created and
 * save-state callbacks emit nothing.
 */
package hu.altelor.core.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import hu.altelor.core.model.lifecycle.AppActivityLife
import hu.altelor.core.model.lifecycle.AppActivityLife.LifeCycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Emits the life cycle changes of the activities, once registered with [Application.registerActivityLifecycleCallbacks]. */
class AppLifecycleObserver : Application.ActivityLifecycleCallbacks {
    /**
     * There is no replay, so only current collectors see events. The 10-slot buffer lets tryEmit
     * succeed without suspending; once 10 events are waiting for a slow collector, further ones
     * are dropped.
     */
    private val changes = MutableSharedFlow<AppActivityLife>(extraBufferCapacity = 10)
    val state: Flow<AppActivityLife> = changes

    private fun Activity.emit(lifeCycle: LifeCycle) = changes.tryEmit(AppActivityLife(lifeCycle, this))

    override fun onActivityStarted(activity: Activity) { activity.emit(LifeCycle.Started) }
    override fun onActivityResumed(activity: Activity) { activity.emit(LifeCycle.Resumed) }
    override fun onActivityPaused(activity: Activity) { activity.emit(LifeCycle.Paused) }
    override fun onActivityStopped(activity: Activity) { activity.emit(LifeCycle.Stopped) }
    override fun onActivityDestroyed(activity: Activity) { activity.emit(LifeCycle.Destroyed) }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
}

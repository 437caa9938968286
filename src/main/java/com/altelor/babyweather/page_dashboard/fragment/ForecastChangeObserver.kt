package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * On each forecast change, scrolls the list back to the top if needed and
 * moves the MotionLayout to its start state.
 */
class ForecastChangeObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<ChangeForecast>,
    private val fragment: DashboardFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs for each forecast change only while the owner is at least STARTED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { value ->
                if (fragment.binding.dashboardRecyclerview.computeVerticalScrollOffset() != 0) {
                    fragment.binding.dashboardRecyclerview.smoothScrollToPosition(0)
                }
                // Runs on every change, even when no scroll was needed.
                fragment.binding.motionLayout.transitionToStart()
            }
        }
    }
}

package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the scrollable state while the owner is started and applies it to the layout manager.
 */
class ScrollEnabledObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<Boolean>,
    private val fragment: DashboardFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The layout manager receives every value while the owner is at least STARTED.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { value ->
                fragment.layoutManager.setScrollEnabled(value)
            }
        }
    }
}

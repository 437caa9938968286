/*
 * Navigates the activity's nav controller to each NavDirections the flow emits, run as a suspend
 * function whose scope argument goes unused.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavDirections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CompletedNavigationObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<NavDirections>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Collection stops when the owner drops below STARTED and starts a fresh collect when it
        // returns.
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { directions ->
                activity.navController.navigate(directions)
            }
        }
    }

}

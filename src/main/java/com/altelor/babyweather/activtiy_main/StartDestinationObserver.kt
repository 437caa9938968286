/*
 * Feeds each emitted HomeType into the activity's start destination setup, with collection tied to
 * the owner's lifecycle.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.altelor.babyweather.common.domain.repository.home.HomeType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class StartDestinationObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<HomeType>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collects only while the owner is at least STARTED
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each return to STARTED starts a fresh collect, so setupStartDestination may run
            // again with a type it has already handled.
            flow.collect { type ->
                activity.setupStartDestination(type)
            }
        }
    }
}

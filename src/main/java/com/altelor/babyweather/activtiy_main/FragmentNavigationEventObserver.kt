package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the flow again every time the owner reaches STARTED, stopping when it falls below.
class FragmentNavigationEventObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<UiFragmentEvent>,
    private val activity: MainActivity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The handler itself is the repeated block, called again on each restart. Events emitted
        // below STARTED are not seen by this collector.
        owner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            FragmentNavigationEventHandler(flow, activity)
        )
    }
}

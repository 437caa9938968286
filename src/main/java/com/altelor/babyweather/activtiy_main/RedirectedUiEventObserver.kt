/*
 * Relays UI events from a flow into the activity's view model input, run as a suspend function
 * that ignores its scope argument and lasts as long as the calling coroutine.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import hu.altelor.presentation.model.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RedirectedUiEventObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<UiEvent>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Forwards UI events to the view model while the owner is at least STARTED
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The result of tryEmit is ignored, so an event the input does not accept is not
            // retried.
            flow.collect { event ->
                activity.viewModel.uiEventsInput.tryEmit(event)
            }
        }
    }
}

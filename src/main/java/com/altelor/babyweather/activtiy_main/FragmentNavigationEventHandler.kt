/*
 * Forwards navigation requests from a fragment event stream to the activity and ignores every
 * event that is not a NavigationEventOutput.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.activtiy_main.bottomnav.NavigationEventOutput
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FragmentNavigationEventHandler(
    private val flow: Flow<UiFragmentEvent>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This collection is not tied to a lifecycle, so it runs until the calling coroutine is
        // cancelled.
        flow.collect { event ->
            if (event is NavigationEventOutput) {
                activity.handleNavigationEvent(event.navigation)
            }
        }
    }
}

/*
 * Keeps the activity's dark mode and system bar appearance in step with a stream of DarkMode
 * values. It collects only while the owner is at least STARTED, and it restarts collection each
 * time the owner returns to STARTED.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.presentation.toggleLightSystemBars
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DarkModeObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<DarkMode>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { mode ->
                val toggleLight = mode == DarkMode.LIGHT
                activity.darkModeHelper.setDarkMode(value = mode)
                activity.toggleLightSystemBars(
                    lightStatus = toggleLight,
                    lightNavigation = toggleLight
                )
            }
        }
    }


}

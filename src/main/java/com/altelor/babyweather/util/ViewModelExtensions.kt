/*
 * Helpers for BaseViewModel that push UI events into its uiEventsInput, plus a suspend helper that
 * runs delayed work on the IO dispatcher.
 */
package com.altelor.babyweather.util

import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.baseclasses.events.ShowToast
import com.altelor.babyweather.baseclasses.events.StopRefreshing
import com.altelor.babyweather.common.domain.api.ErrorResult
import hu.altelor.presentation.BuildConfig
import hu.altelor.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

fun BaseViewModel<*>.stopLoading() {
    uiEventsInput.tryEmit(StopRefreshing)
}

/**
 * Collected in viewModelScope. A toast is shown only in debug builds, and only for messages that
 * differ from ErrorResult.None's.
 */
fun BaseViewModel<*>.subscribeToError(errorFlow: Flow<String>) {
    errorFlow
        .onEach {
            if (BuildConfig.DEBUG && it != ErrorResult.None.message) {
                uiEventsInput.tryEmit(ShowToast(it))
            }
        }.launchIn(viewModelScope)
}

suspend fun delayOnIO(
    duration: Long,
    function: suspend () -> Unit
) {
    // Both the delay and function run on Dispatchers.IO, and the caller then resumes on its own
    // context.
    withContext(Dispatchers.IO) { delay(duration); function() }
}

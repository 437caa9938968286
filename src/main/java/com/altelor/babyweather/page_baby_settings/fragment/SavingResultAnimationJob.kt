/*
 * Drives the saving indicator once a save or delete finishes: on success it shows the done state,
 * waits a second, then leaves the page and hides the indicator; on failure it shows the failed
 * state.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.baseclasses.events.PopBackStackEvent
import com.altelor.babyweather.util.delayOnIO
import kotlinx.coroutines.CoroutineScope

internal class SavingResultAnimationJob(
    private val success: Boolean,
    private val model: BabySettingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (success) {
            model.savingStateFlow.tryEmit(SavingDone)
            // Keep the "done" state visible for a second before leaving the page
            delayOnIO(1000L) {
                model.uiEventsInput.tryEmit(PopBackStackEvent)
                model.savingStateFlow.tryEmit(SavingHidden)
            }
        } else {
            model.savingStateFlow.tryEmit(SavingFailed)
        }
    }
}

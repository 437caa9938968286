/*
 * Listens to a fragment event stream and opens or closes the given fragment's soft keyboard when a
 * show or hide event arrives; null and all other events are ignored.
 */
package com.altelor.babyweather.util

import androidx.fragment.app.Fragment
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.baseclasses.events.ShowKeyboardOutput
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class KeyboardEventObserver(
    private val flow: Flow<UiFragmentEvent?>,
    private val fragment: Fragment
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while the flow emits, and the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value ->
            if (value is HideKeyboardOutput) {
                fragment.hideKeyboard()
            } else if (value is ShowKeyboardOutput) {
                fragment.showKeyboard()
            }
        }
    }
}

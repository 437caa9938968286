/*
 * Shows a short toast with the event's text for every ShowToast event on the fragment event stream
 * and ignores all other events.
 */
package com.altelor.babyweather.util

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.altelor.babyweather.baseclasses.events.ShowToast
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ToastEventObserver(
    private val flow: Flow<UiFragmentEvent?>,
    private val fragment: Fragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value ->
            if (value is ShowToast) {
                // The fragment's context is read as each event arrives, not when the observer is
                // built.
                Toast.makeText(fragment.context, value.text, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

/*
 * Collects a flow in the owner's lifecycle scope only while the owner is at least STARTED.
 * Collection is cancelled when the owner stops and restarted when it starts again.
 */
package com.altelor.babyweather.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> Flow<T>.observe(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } }
    }
}

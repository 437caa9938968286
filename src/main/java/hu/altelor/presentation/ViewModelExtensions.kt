/*
 * Helpers that run work for a ViewModel or a LiveData inside coroutines.
 */
package hu.altelor.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun ViewModel.coroutineContext() = viewModelScope.coroutineContext

@Suppress("UNCHECKED_CAST")
fun <T, R> LiveData<T>.mapOn(
    scope: CoroutineScope,
    coroutineContext: CoroutineContext = Dispatchers.IO,
    mapFun: (T) -> R
): MediatorLiveData<R> = MediatorLiveData<R>().also { mediatorLiveData ->
    var mapping: Job? = null
    // Each new source value cancels the mapping still running, so only the newest mapping sets a
    // result.
    mediatorLiveData.addSource(this) {
        mapping?.cancel()
        mapping = scope.launch {
            // Reads the source's current value on the given context, Dispatchers.IO by default,
            // rather than using the value just emitted.
            val result = withContext(coroutineContext) { mapFun(value as T) }
            mediatorLiveData.value = result
        }
    }
}

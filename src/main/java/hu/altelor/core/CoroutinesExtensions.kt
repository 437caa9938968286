/*
 * Helpers for coroutine jobs and flows: job cancellation and completion logging that accept null
 * jobs, in-place updates of state holders, merging, time-based throttling, and pairing a flow with
 * the latest value of another. Both throttling functions use THROTTLE_TIME as their default
 * window. withLatestFrom collects its second flow in a child coroutine that runs alongside the
 * main collection.
 */
package hu.altelor.core

import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

val Job?.isInitialized get() = this != null && isCancelled.not() && isActive
/**
 * Returns false without cancelling when the job is null or already cancelled; a given exception
 * becomes the cause of the CancellationException.
 */
fun Job?.safeCancel(exception: Exception? = null): Boolean {
    if (this == null || isCancelled) return false

    cancel(exception?.let { CancellationException("", it) })
    return true
}

fun <T> MutableStateFlow<T>.changeValue(change: (model: T) -> T) {
    this.value = change(value)
}

fun <T> MutableLiveData<T>.changeValue(change: (model: T) -> T) {
    // Does nothing while the LiveData holds null, so the change lambda never receives null.
    value?.let { this.value = change(it) }
}

/**
 * True only for real failures; null (normal completion) and cancellation both count as not failed.
 */
fun Throwable?.isFinishedWithException() = this != null && this is CancellationException == false

/**
 * Returns the same job for chaining; onClose runs after either outcome, onFailure only after a
 * failure that is not a cancellation.
 */
fun Job?.onCompletion(name: String, tag: String = "RaptorSDK", onFailure: (e: Throwable) -> Unit = {}, onClose: () -> Unit = {}): Job? {
    this?.invokeOnCompletion { tr ->
        if (tr.isFinishedWithException()) {
            Timber.e(tr, "$tag: $name crashed")
            onFailure(tr!!)
            onClose()
        } else {
            Timber.d("$tag: $name stopped")
            onClose()
        }
    }

    return this
}

fun <T> Flow<T>.merge(vararg flows: Flow<T>): Flow<T> {
    // Concurrency equals the number of flows, so all sources are collected at the same time.
    return flowOf(this, *flows).flattenMerge(flows.size + 1)
}

fun <T> Flow<T>.throttle(): Flow<T> = throttleFirst(THROTTLE_TIME)

fun <T> Flow<T>.throttleFirst(throttleTimeInMillis: Long): Flow<T> = flow {
    var lastTime = 0L

    collect {
        val currentTime = System.currentTimeMillis()
        // lastTime starts at 0, so the first value always passes; with a 1000 ms window, values
        // arriving at t, t+400 and t+1100 ms keep the first and third.
        if (currentTime - lastTime >= throttleTimeInMillis) {
            lastTime = currentTime
            emit(it)
        }
    }
}

// Values of this flow are dropped until other has emitted at least once.
fun <A, B, R> Flow<A>.withLatestFrom(other: Flow<B>, transform: suspend (A, B) -> R): Flow<R> = flow {
    coroutineScope {
        val latestB = AtomicReference<B>()

        val otherJob = launch {
            try {
                other.collect { latestB.set(it) }
            } catch (e: CancellationException) {
                if (isActive) this@coroutineScope.cancel(e)
            }
        }

        // Each value of this flow is paired with the value other emitted most recently; once this
        // flow ends, the collector of other is cancelled.
        collect { a ->
            latestB.get()?.let { b -> emit(transform(a, b)) }
        }
        otherJob.cancel()
    }
}

const val THROTTLE_TIME = 1000L

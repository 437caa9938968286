/*
 * Times a view model's loading phase with a Firebase Performance trace. A collector starts in the
 * view model scope at construction and watches the state flow, starting a trace on Loading and
 * stopping it on Success. Start and stop share one nullable trace field, and subclasses add trace
 * attributes by overriding setupTraceAttributes.
 */
package com.altelor.babyweather.util.perf

import androidx.lifecycle.viewModelScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class TraceViewModel<T> : BaseViewModel<T>() {

    internal var trace: Trace? = null

    init {
        state
            .onEach {
                when (it) {
                    is UiModel.Loading -> startTrace()
                    is UiModel.Success -> stopTrace()
                    else -> {}
                }
            }.launchIn(viewModelScope)
    }

    internal fun startTrace() {
        // The name comes from the runtime subclass, so a subclass HomeViewModel gives
        // "viewModel_HomeViewModel_trace".
        trace = Firebase.performance.newTrace("viewModel_${className()}_trace")
        // Attributes are put before start().
        setupTraceAttributes().forEach { (key, value) -> trace?.putAttribute(key, value) }
        trace?.start()
    }

    internal fun stopTrace() {
        trace?.stop()
        // Clearing the field makes a Success that arrives with no running trace do nothing.
        trace = null
    }

    protected open fun setupTraceAttributes(): Map<String, String> {
        return emptyMap()
    }

    protected fun className(): String? {
        return this::class.simpleName
    }
}

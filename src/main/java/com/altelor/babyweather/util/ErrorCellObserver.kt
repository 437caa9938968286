/*
 * Collects a stream of error results and drives the error cell from it: each non-null value first
 * fills in the cell's content, then None animates the cell away and any of the four error kinds
 * animates it in. The scope argument is unused, and the call suspends for as long as the flow
 * keeps emitting.
 */
package com.altelor.babyweather.util

import android.content.Context
import android.view.View
import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.databinding.CellErrorBinding
import hu.altelor.presentation.model.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// Shows or hides the error cell for every error result the flow emits.
class ErrorCellObserver(
    private val flow: Flow<ErrorResult?>,
    private val errorView: CellErrorBinding,
    private val context: Context,
    private val uiEventsInput: MutableSharedFlow<UiEvent>,
    private val displayHeight: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect { value ->
            value?.setupError(errorView, context, uiEventsInput)
            when (value) {
                ErrorResult.None -> {
                    val errorHidden = errorView.root.visibility != View.VISIBLE
                    // An already hidden cell would replay the disappear animation, so it is
                    // skipped; return@collect ends only this value and collection goes on.
                    if (errorHidden) return@collect
                    errorDisappear(displayHeight, errorView)
                }
                // Any other value, including null, changes neither content nor visibility.
                ErrorResult.Network, ErrorResult.Api, ErrorResult.Unknown, ErrorResult.Authentication ->
                    errorAppear(displayHeight, errorView)
                else -> {}
            }
        }
    }
}

package hu.altelor.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import hu.altelor.presentation.model.UiEvent
import hu.altelor.presentation.model.UiFragmentEvent
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.model.UiViewModelEvent
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * A view model with one event bus: [UiFragmentEvent]s go to the fragment, [UiViewModelEvent]s to the view model.
 * The state of the screen comes from the flow given to [setDataFlow].
 */
abstract class BaseViewModel<T> : ViewModel() {

    val uiEventsInput = MutableSharedFlow<UiEvent>(extraBufferCapacity = 64)
    val uiFragmentEventsOutput: Flow<UiFragmentEvent> = uiEventsInput.filterIsInstance()
    val uiViewModelEventsOutput: Flow<UiViewModelEvent> = uiEventsInput.filterIsInstance()

    protected val state = MutableSharedFlow<UiModel<T>>(1, 0, BufferOverflow.DROP_OLDEST)
    val uiState: LiveData<UiModel<T>> = state.distinctUntilChanged().asLiveData()

    protected fun setDataFlow(flow: Flow<UiModel<T>>) {
        viewModelScope.launch { flow.collect(state) }
    }

    /** Shows loading while keeping the data on the screen. */
    protected fun showLoading() {
        state.tryEmit(UiModel.Loading(state.replayCache.lastOrNull()?.data))
    }
}

package hu.altelor.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull

/**
 * A base view model responsible for providing a list of items to be displayed on a [RecyclerView]
 */
abstract class BaseListViewModel<T> : BaseViewModel<T>() {
    /**
     * States other than Other and Success emit nothing, so the list keeps its last items rather
     * than clearing; Other clears it. flatMapLatest cancels the previous transformListFlow when a
     * new state arrives, so only the newest list is transformed.
     */
    protected val listItemsFlow: Flow<List<GenericListItem>> = state
        .mapNotNull { uiModel ->
            when (uiModel) {
                is UiModel.Other -> emptyList()
                is UiModel.Success -> transformListFromData(uiModel.data)
                else -> null
            }
        }
        .flatMapLatest { items -> transformListFlow(items) }

    /**
     * Collection runs on Dispatchers.IO, so both transform overrides run off the main thread.
     */
    val listItems: LiveData<List<GenericListItem>> = listItemsFlow
        .asLiveData(Dispatchers.IO)

    /**
     * Override this to transform [T] to a list contaning [GenericListItem] objects
     */
    protected open fun transformListFromData(data: T) : List<GenericListItem> = listOf()

    /**
     * Override this to handle transformations of the list using `flow` operators, e.g.: filtering or searching
     *
     * The default implementation doesn't call any transformations.
     */
    protected open fun transformListFlow(items: List<GenericListItem>) : Flow<List<GenericListItem>> = flowOf(items)
}

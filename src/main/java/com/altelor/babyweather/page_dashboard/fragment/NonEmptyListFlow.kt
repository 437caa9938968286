package com.altelor.babyweather.page_dashboard.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [NonEmptyListFlow] maps a flow of lists to a flow of booleans:
 * for each emitted list it emits true if the list is not empty, false otherwise.
 */
class NonEmptyListFlow(
    private val source: Flow<List<*>>,
) : Flow<Boolean> {
    /**
     * Each collect wraps the downstream collector in a new NonEmptyListCollector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(NonEmptyListCollector<Any?>(collector))
    }
}

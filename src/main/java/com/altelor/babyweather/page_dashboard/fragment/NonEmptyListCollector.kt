package com.altelor.babyweather.page_dashboard.fragment

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps List to emit true, if List is not empty. False otherwise.
 */
class NonEmptyListCollector<T>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<List<T>> {
    /**
     * An empty list gives false, and each list produces exactly one downstream value.
     */
    override suspend fun emit(value: List<T>) {
        downstream.emit(value.isNotEmpty())
    }
}

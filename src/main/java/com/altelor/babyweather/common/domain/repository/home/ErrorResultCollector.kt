/*
 * Maps each message string to the ErrorResult with an equal message and forwards it downstream.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.ErrorResult

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorResultCollector(
    private val collector: FlowCollector<ErrorResult>,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        collector.emit(
            ErrorResult.values().first {
                it.message == value
            },
        )
    }
}

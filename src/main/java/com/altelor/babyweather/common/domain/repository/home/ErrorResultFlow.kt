/*
 * Turns a flow of message strings into ErrorResult values by collecting the source through an
 * ErrorResultCollector that wraps the caller's collector.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.ErrorResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ErrorResultFlow(
    private val source: Flow<String?>,
) : Flow<ErrorResult> {
    override suspend fun collect(collector: FlowCollector<ErrorResult>) {
        source.collect(
            ErrorResultCollector(collector)
        )
    }
}

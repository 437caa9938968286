/*
 * Adapts a Boolean flow into a DarkMode flow. Each collect wraps the caller's collector in a new
 * DarkModeCollector, so upstream runs once per collection.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.presentation.darkmode.DarkMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DarkModeFlow(
    private val upstream: Flow<Boolean>
) : Flow<DarkMode> {
    override suspend fun collect(collector: FlowCollector<DarkMode>) {
        return upstream.collect(DarkModeCollector(collector))
    }
}

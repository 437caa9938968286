package com.altelor.babyweather.page_dashboard.fragment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the ChangeForecast values of the upstream flow.
 */
class ForecastChangeFlow(
    private val upstream: Flow<Any?>
) : Flow<ChangeForecast> {
    /**
     * Other values, null included, are dropped without a sign.
     */
    override suspend fun collect(collector: FlowCollector<ChangeForecast>) {
        upstream.collect { value ->
            if (value is ChangeForecast) collector.emit(value)
        }
    }
}

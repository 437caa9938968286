/*
 * Passes lists from the wrapped flow through unchanged but drops null values, so collectors see
 * only non-null lists and get nothing while upstream emits null.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.model.Baby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullBabyListFlow (
    private val flow: Flow<List<Baby>?>,
) : Flow<List<Baby>> {
    override suspend fun collect(collector: FlowCollector<List<Baby>>) = flow.collect { value ->
        if (value != null) {
            collector.emit(value)
        }
    }
}

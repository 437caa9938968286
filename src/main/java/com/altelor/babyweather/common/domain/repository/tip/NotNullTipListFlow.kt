/*
 * Filters a flow of nullable tip lists down to its non-null lists, which it passes on unchanged.
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.model.Tip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullTipListFlow(
    private val flow: Flow<List<Tip>?>
) : Flow<List<Tip>> {

    override suspend fun collect(collector: FlowCollector<List<Tip>>) {
        // Null values are skipped without ending the flow, so the collector may receive fewer
        // values than upstream emits.
        flow.collect { value ->
            value?.let { collector.emit(it) }
        }
    }
}

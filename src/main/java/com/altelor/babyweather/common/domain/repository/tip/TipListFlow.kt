/*
 * Maps each TipRepositoryModel from upstream to its tip list, emitting null when the model holds
 * no TipListDto; NotNullTipListFlow can then drop those nulls.
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.domain.api.dto.mapToTip
import com.altelor.babyweather.common.model.Tip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TipListFlow(
    private val flow: Flow<TipRepositoryModel>
) : Flow<List<Tip>?> {

    override suspend fun collect(collector: FlowCollector<List<Tip>?>) {
        flow.collect { value ->
            val tips = value.tipListDto?.mapToTip()
            // Null is emitted too, keeping one value per upstream model.
            collector.emit(tips)
        }
    }
}

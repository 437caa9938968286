/*
 * Maps each TipRepositoryModel from upstream to a tag list, converting every TipTagDto with
 * mapToTag.
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.domain.api.dto.mapToTag
import com.altelor.babyweather.common.model.Tag
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TagListFlow(
    private val flow: Flow<TipRepositoryModel>
) : Flow<List<Tag>> {

    override suspend fun collect(collector: FlowCollector<List<Tag>>) {
        // Emits once per upstream model, so an empty tagListDto produces an empty list rather than
        // no emission.
        flow.collect { value ->
            collector.emit(value.tagListDto.map { it.mapToTag() })
        }
    }
}

/*
 * Maps each settings snapshot from the wrapped flow to its list of babies, converting every child
 * DTO with mapToBaby and emitting one list per upstream value, even an empty one.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.mapToBaby
import com.altelor.babyweather.common.model.Baby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BabyListFlow (
    private val flow: Flow<SettingsRepositoryModel>,
) : Flow<List<Baby>> {
    override suspend fun collect(collector: FlowCollector<List<Baby>>) = flow.collect { value ->
        collector.emit(value.childrenDto.map { it.mapToBaby() })
    }
}

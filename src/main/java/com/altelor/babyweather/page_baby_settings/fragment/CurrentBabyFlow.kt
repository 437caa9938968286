/*
 * Narrows a stream of baby lists to the one baby whose id matches the view model's babyID,
 * emitting null when no baby in the list matches.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Baby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrentBabyFlow(
    private val upstream: Flow<List<Baby>>,
    private val model: BabySettingViewModel,
) : Flow<Baby?> {
    override suspend fun collect(collector: FlowCollector<Baby?>) {
        // babyID is read again for each upstream list, so each emission uses the value it has at
        // that moment.
        upstream.collect { list ->
            collector.emit(list.firstOrNull { baby -> baby.id == model.babyID })
        }
    }
}

package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Baby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted baby to its name, or null when there is no baby.
class BabyNameFlow(
    private val flow: Flow<Baby?>
): Flow<String?> {
    /**
     * Each collect collects the upstream again; no value is cached.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect { baby ->
            collector.emit(baby?.name)
        }
    }
}

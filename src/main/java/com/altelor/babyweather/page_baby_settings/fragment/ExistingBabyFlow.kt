package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Fetus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits true for every fetus that is not the "newBaby" placeholder.
class ExistingBabyFlow(private val flow: Flow<Fetus>) : Flow<Boolean> {
    /**
     * Emits once for every upstream value, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(it.id != "newBaby")
        }
    }
}

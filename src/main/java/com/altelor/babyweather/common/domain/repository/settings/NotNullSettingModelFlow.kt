/*
 * Forwards setting models from the wrapped flow unchanged and skips null values, so collectors
 * receive only non-null models, and an upstream null produces no emission.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.model.SettingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NotNullSettingModelFlow (
    private val flow: Flow<SettingModel?>,
) : Flow<SettingModel> {
    override suspend fun collect(collector: FlowCollector<SettingModel>) = flow.collect { value ->
        if (value != null) {
            collector.emit(value)
        }
    }
}

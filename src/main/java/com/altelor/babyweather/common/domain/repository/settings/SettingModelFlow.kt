/*
 * Turns each settings snapshot from the wrapped flow into a SettingModel by converting only its
 * settings DTO with mapToSettingsModel, ignoring the children, and emits one model per upstream
 * value.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.mapToSettingsModel
import com.altelor.babyweather.common.model.SettingModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingModelFlow (
    private val flow: Flow<SettingsRepositoryModel>,
) : Flow<SettingModel> {
    override suspend fun collect(collector: FlowCollector<SettingModel>) = flow.collect { value ->
        collector.emit(value.settings.mapToSettingsModel())
    }
}

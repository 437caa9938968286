/*
 * Forwards each emitted model to the wrapped collector. When the upstream value is null, it sends
 * a newly built default SettingsRepositoryModel.
 */
package com.altelor.babyweather.common.domain.repository.settings

import kotlinx.coroutines.flow.FlowCollector

class SettingsDataOrDefaultCollector(
    private val collector: FlowCollector<SettingsRepositoryModel>
    ) : FlowCollector<SettingsRepositoryModel?> {
    override suspend fun emit(value: SettingsRepositoryModel?) {
        return collector.emit(value ?: SettingsRepositoryModel())
    }
}

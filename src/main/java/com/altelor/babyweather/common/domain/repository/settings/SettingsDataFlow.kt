/*
 * Wraps a nullable settings flow so collectors never receive null: SettingsDataOrDefaultCollector
 * turns each null emission into a default SettingsRepositoryModel.
 */
package com.altelor.babyweather.common.domain.repository.settings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingsDataFlow(
    private val flow: Flow<SettingsRepositoryModel?>,
    ) : Flow<SettingsRepositoryModel> {
    override suspend fun collect(collector: FlowCollector<SettingsRepositoryModel>) {
        flow.collect(SettingsDataOrDefaultCollector(collector))
    }
}

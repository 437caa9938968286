/*
 * Reacts to a settings save by emitting Unit on the repository's settingsChanged signal, so
 * observers learn the settings changed.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.SettingsDto

internal class SettingsSavedHandler(
    private val repository: SettingsRepositoryImpl,
) : suspend (SettingsDto) -> Unit {
    override suspend fun invoke(dto: SettingsDto) {
        repository.settingsChanged.emit(Unit)
    }
}

/*
 * Applies one changed setting: a language choice first switches the app localisation by the
 * setting's name. Then the current stored settings are rebuilt with the new value through
 * changeSetting and handed to the repository's saveSettings.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.changeSetting
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.SettingType
import com.altelor.babyweather.util.services.localisation.LocalisationHelper

import kotlinx.coroutines.CoroutineScope

class SaveSettingJob(
    private val settingType: SettingType,
    private val repository: SettingsRepositoryImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (settingType is LanguageType) LocalisationHelper.changeLanguage(settingType.name)
        repository.saveSettings(
            repository.getData().settings.changeSetting(
                newSetting = settingType
            )
        )
    }
}

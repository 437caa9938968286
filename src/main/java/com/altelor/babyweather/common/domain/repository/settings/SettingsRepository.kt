/*
 * Contract for the settings store: children, settings, errors and change signals are exposed as
 * flows, while fetching, saving and triggering changes return nothing.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.SettingType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface SettingsRepository {

    fun fetch()

    fun triggerSettingChanged()

    val children: Flow<List<Baby>>

    val settings: Flow<SettingModel>

    val isInitialized: SharedFlow<Boolean>

    val settingsChanged: Flow<Unit>

    val error: Flow<String>

    fun initialised(handler: suspend () -> Unit)

    /**
     * Success arrives only through the handler, since the call returns Unit, so callers should not
     * treat the return as completion.
     */
    fun addBaby(baby: Baby, handler: ((Boolean) -> Unit))

    fun updateBaby(baby: Baby, handler: ((Boolean) -> Unit))

    fun deleteBaby(baby: Baby, handler: ((Boolean) -> Unit))


    fun saveSettings(settingType: SettingType)

    fun getCreatedDateString(): String?

    fun getLanguageString(): String
}

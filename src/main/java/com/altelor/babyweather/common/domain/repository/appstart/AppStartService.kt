/*
 * Contract for starting app data sources and exposing a shared readiness state.
 */
package com.altelor.babyweather.common.domain.repository.appstart

import kotlinx.coroutines.flow.StateFlow

interface AppStartService {

    fun init()
    fun subscribeToSettingsChanges()
    fun trackAppStart()

    val startStateFlow: StateFlow<StartState>
}

/*
 * Contract for loading, refreshing and reading localised strings and the current language, with
 * readiness exposed as a Flow.
 */
package com.altelor.babyweather.util.services.localisation

import kotlinx.coroutines.flow.Flow

interface LocalisationManager {
    suspend fun initialize()
    fun fetch()
    fun changeLanguage(currentLanguage: String)
    fun getLocalisedString(key: LocalisationKey, vararg formatArgs: String): String
    fun getLocalisedString(localisationKey: LocalisationKey): String
    fun getCurrentLanguage(): String
    fun isInitialized(): Flow<Boolean>
}

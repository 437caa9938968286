/*
 * Wraps a single LocalisationManagerImpl in a process-wide object, so callers use the interface
 * without holding a reference. The three-argument initialize builds the delegate once, and each
 * override forwards to it. Before setup, string lookups return key defaults, changeLanguage does
 * nothing and the default language name is returned. The suspend initialize, fetch and
 * isInitialized still need the delegate.
 */
package com.altelor.babyweather.util.services.localisation

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Localization
import com.altelor.babyweather.common.model.getDefaultLanguageType
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow

object LocalisationHelper : LocalisationManager {

    /**
     * Only the first initialize call sees false from getAndSet and builds the delegate, so later
     * calls with other sources are ignored.
     */
    private val initialized : AtomicBoolean = AtomicBoolean()
    private lateinit var INSTANCE: LocalisationManager

    /**
     * Throws UninitializedPropertyAccessException if called before INSTANCE is assigned.
     */
    fun getInstance(): LocalisationManager {
        return INSTANCE
    }

    fun initialize(
        localDataSource: DataSource<Localization>,
        networkSource: NetworkDatasource,
        settingsRepository: SettingsRepository
    ) {
        if (!initialized.getAndSet(true)) {
            INSTANCE = LocalisationManagerImpl(
                localDataSource,
                networkSource,
                settingsRepository
            )
        }
    }


    override fun getLocalisedString(key: LocalisationKey, vararg formatArgs: String): String {
        if(::INSTANCE.isInitialized) {
            return getInstance().getLocalisedString(key, *formatArgs)
        } else {
            // Before setup the key's default text is returned and formatArgs are not applied.
            return key.defValue
        }
    }

    override fun getLocalisedString(localisationKey: LocalisationKey): String {
        if(::INSTANCE.isInitialized) {
            // The named argument selects the delegate's single-argument overload, not the vararg
            // one.
            return getInstance().getLocalisedString(localisationKey = localisationKey)
        } else {
            return localisationKey.defValue
        }
    }

    override suspend fun initialize() {
        getInstance().initialize()
    }

    /**
     * This has no guard, so it must follow the three-argument initialize or getInstance throws.
     */
    override fun fetch() {
        getInstance().fetch()
    }

    override fun changeLanguage(currentLanguage: String) {
        if(::INSTANCE.isInitialized) {
            getInstance().changeLanguage(currentLanguage)
        }
    }

    override fun getCurrentLanguage(): String {
        if(::INSTANCE.isInitialized) {
            return getInstance().getCurrentLanguage()
        } else {
            return getDefaultLanguageType().name
        }
    }

    override fun isInitialized(): Flow<Boolean> {
        return getInstance().isInitialized()
    }

}

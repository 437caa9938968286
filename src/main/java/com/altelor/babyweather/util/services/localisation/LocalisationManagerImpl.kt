/*
 * Serves localized UI strings from a language-to-key map held in a local data source, and
 * refreshes that map from the network. Lookups try the current language first, then the fallback
 * language, then the key's own default value. initialize() waits until the local source reports it
 * is ready, then reads the language from settings, sets it as the JVM default Locale and fetches
 * fresh strings. fetch() runs the same refresh in the background on this scope's context, which
 * defaults to the IO dispatcher.
 */
package com.altelor.babyweather.util.services.localisation

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.dto.mapToLocalization
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Localization
import com.altelor.babyweather.common.model.getDefaultLanguageType
import com.altelor.babyweather.common.model.getDto
import com.altelor.babyweather.util.checkError
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlin.coroutines.CoroutineContext

class LocalisationManagerImpl(
    private val localDataSource: DataSource<Localization>,
    private val networkSource: NetworkDatasource,
    private val settingsRepository: SettingsRepository,
    override val coroutineContext: CoroutineContext = Dispatchers.IO
) : LocalisationManager, CoroutineScope {

    companion object {
        val FALLBACK_LANGUAGE_TYPE: LanguageType = getDefaultLanguageType()
    }

    override fun isInitialized(): Flow<Boolean> = localDataSource.isInitialised

    override suspend fun initialize() {
        // first with a predicate suspends until the flow emits true, so the network fetch never
        // starts before local data is ready.
        isInitialized().first { it }
        fetchAsync()
    }

    override fun getLocalisedString(key: LocalisationKey, vararg formatArgs: String): String {
        var localisedString: String = this.getLocalisedString(key)
        // Placeholders are numbered by argument position, and a blank argument becomes an empty
        // string: template "{0} of {1}" with ("3", " ") gives "3 of ".
        formatArgs.forEachIndexed { index, arg -> localisedString = localisedString.replace("{$index}", if (arg.isNullOrBlank()) "" else arg) }

        return localisedString
    }

    /**
     * A key missing from both languages, or with no stored data at all, returns the key's
     * defValue, so this never returns null.
     */
    override fun getLocalisedString(localisationKey: LocalisationKey): String {
        // Before the first language load, look the key up in the fallback language
        var localisedString: String? = if (this::currentLanguage.isInitialized) {
            getLocalisedString(currentLanguage, localisationKey)
        } else {
            getLocalisedString(FALLBACK_LANGUAGE_TYPE.getDto(), localisationKey)
        }

        run {
            if (localisedString == null) {
                localisedString = getLocalisedString(FALLBACK_LANGUAGE_TYPE.getDto(), localisationKey)
            }
        }

        return localisedString ?: localisationKey.defValue
    }

    private fun getLocalisedString(languageKey: String, localisationKey: LocalisationKey): String? {
        // Keys are stored under lowercase language codes, so "EN" and "en" find the same entry; a
        // missing language or key yields null.
        return getData().data[languageKey.lowercase()]?.get(localisationKey.key)
    }

    /**
     * Reading this before changeLanguage or fetchAsync assigns it would throw, hence the
     * isInitialized checks.
     */
    private lateinit var currentLanguage: String
    override fun getCurrentLanguage(): String =
        if (this::currentLanguage.isInitialized) currentLanguage else FALLBACK_LANGUAGE_TYPE.getDto()
    /**
     * replay = 1 lets each new collector get the latest selection, and the extra buffer lets
     * tryEmit hand off values without suspending.
     */
    private val languageSelection = MutableSharedFlow<String>(replay = 1, extraBufferCapacity = 10)

    override fun fetch() = fetchLocalization()

    override fun changeLanguage(currentLanguage: String) {
        Locale.setDefault(Locale(currentLanguage))
        this.currentLanguage = currentLanguage
        languageSelection.tryEmit(currentLanguage)
    }

    private fun fetchLocalization() {
        launch(coroutineContext) {
            fetchAsync()
        }
    }

    private fun getData(): Localization {
        // getData reads the data source on every lookup, so strings saved by a fetch show up on
        // the next call.
        return localDataSource.data ?: Localization()
    }

    private suspend fun loadLanguage(): String {
        val settings = settingsRepository.settings
        return settings.first().language.getDto()
    }

    private suspend fun fetchAsync() {
        // The language is set before the network call, so lookups use it while the fetch is still
        // running.
        currentLanguage = loadLanguage()
        Locale.setDefault(Locale(currentLanguage))
        languageSelection.tryEmit(currentLanguage)
        networkSource.fetchLocalization().checkError {
            localDataSource.saveData(it.mapToLocalization())
        }
    }

}

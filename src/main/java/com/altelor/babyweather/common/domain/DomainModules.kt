/*
 * Registers the domain-layer singletons with Koin: the localisation manager, the app start
 * service, the settings repository and a named data source that keeps one Localization object as
 * JSON in SharedPreferences. The localisation manager is built from that named data source, and
 * the app start service receives the localisation manager. Any SharedPreferences request opens the
 * private file named by SHARED_DATA.
 */
package com.altelor.babyweather.common.domain

import android.content.Context
import android.content.SharedPreferences
import com.altelor.babyweather.common.domain.localdatasource.BaseDataSource
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepositoryImpl
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.appstart.AppStartServiceImpl
import com.altelor.babyweather.common.model.Localization
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationManager
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Used both as the Koin qualifier for the localisation data source and as the SharedPreferences
 * key holding its JSON.
 */
const val LOCALISATION = "LOCALISATION"
const val SHARED_DATA = "BabyWeatherPersistence"

val domainModule = module {

    single<LocalisationManager> {
        // Initialize must run before getInstance. Because the binding is a single, Koin does this
        // only once, on first resolution.
        LocalisationHelper.initialize(
            localDataSource = get(named(LOCALISATION)),
            networkSource = get(),
            settingsRepository = get()
        )
        LocalisationHelper.getInstance()
    }

    single<AppStartService> {
        AppStartServiceImpl(
            locationRepository = get(),
            settingsRepository = get(),
            tipsRepository = get(),
            localisationManager = get(),
            analytics = get(),
            reviewManager = get()
        )
    }

    single<AppSettingsRepository> {
        AppSettingsRepositoryImpl(
            context = get()
        )
    }


    // A factory, so each injection calls getSharedPreferences again, always with the same file
    // name and private mode.
    factory<SharedPreferences> {
        get<Context>().getSharedPreferences(SHARED_DATA, Context.MODE_PRIVATE)
    }

    single<DataSource<Localization>>(named(LOCALISATION)) {
        val sharedPreferences = get<SharedPreferences>()
        val moshi = get<Moshi>()
        // Localization is stored as a single object, not a list
        val typeForHandlingLists: ParameterizedType? = null
        object : BaseDataSource<Localization>() {
            override suspend fun persistDataToTheDisk(data: Localization?) {
                // Passing null removes the stored entry instead of writing an empty value.
                if (data == null) {
                    clearCache()
                } else {
                    // apply() commits asynchronously. If serialization throws, the stack trace is
                    // printed and the previously stored JSON stays in place.
                    try {
                        val json = moshi.adapter(Localization::class.java).toJson(data)
                        sharedPreferences.edit().putString(LOCALISATION, json).apply()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override suspend fun loadDataFromDisk(): Localization? {
                val data = sharedPreferences.getString(LOCALISATION, null)

                // A missing key yields null. Unparseable JSON makes the adapter throw, the entry
                // is removed and null is returned, so a later load also sees null rather than
                // failing again.
                return try {
                    data?.let {
                        if (typeForHandlingLists != null)
                            moshi.adapter<Localization>(typeForHandlingLists)
                                .fromJson(it)
                        else
                            moshi.adapter<Localization>(Localization::class.java)
                                .fromJson(it)
                    } ?: run {
                        null
                    }
                } catch (ex: Exception) {
                    clearCache()
                    null
                }
            }

            private fun clearCache() {
                sharedPreferences.edit().remove(LOCALISATION).apply()
            }
        }
    }
}

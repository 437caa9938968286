package com.altelor.babyweather.page_settings

import android.content.SharedPreferences
import com.altelor.babyweather.common.domain.localdatasource.BaseDataSource
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryImpl
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryModel
import com.altelor.babyweather.page_settings.fragment.SettingsViewModel
import com.altelor.babyweather.sdk.location.LocationManager
import com.altelor.babyweather.sdk.location.LocationManagerImpl
import com.altelor.babyweather.util.ForecastDateFormatter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val settingsModules: Module = module {
    viewModel { SettingsViewModel(get(), get(), get()) }

    single { ForecastDateFormatter(androidContext()) }
    single<LocationManager> { LocationManagerImpl(get()) }
    /** DataSource for settings */
    single<DataSource<SettingsRepositoryModel>>(named(DATASOURCE_TAG)) {
        createLocalDataSourceForSettings(get(), null, get(), null)
    }
    single<SettingsRepository> {
        SettingsRepositoryImpl(
            networkSource = get(),
            localDataSource = get(named(DATASOURCE_TAG)),
            moshi = get(),
            context = get()
        )
    }
}

/**
 * Stores the settings as JSON in SharedPreferences under [DATASOURCE_TAG].
 */
private fun createLocalDataSourceForSettings(
    sharedPreferences: SharedPreferences,
    typeForHandlingLists: ParameterizedType?,
    moshi: Moshi,
    defaultValue: SettingsRepositoryModel?
): DataSource<SettingsRepositoryModel> {
    return object : BaseDataSource<SettingsRepositoryModel>() {
        override suspend fun loadDataFromDisk(): SettingsRepositoryModel? {
            val rawData = sharedPreferences.getString(DATASOURCE_TAG, null)
            return try {
                if (rawData != null) {
                    if (typeForHandlingLists != null) {
                        moshi.adapter<SettingsRepositoryModel>(typeForHandlingLists).fromJson(rawData)
                    } else {
                        moshi.adapter(SettingsRepositoryModel::class.java).fromJson(rawData)
                    }
                } else {
                    defaultValue
                }
            } catch (e: Exception) {
                clearCache()
                defaultValue
            }
        }

        override suspend fun persistDataToTheDisk(data: SettingsRepositoryModel?) {
            if (data != null) {
                try {
                    val json = moshi.adapter(SettingsRepositoryModel::class.java).toJson(data)
                    sharedPreferences.edit().putString(DATASOURCE_TAG, json).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                clearCache()
            }
        }

        private fun clearCache() {
            sharedPreferences.edit().remove(DATASOURCE_TAG).apply()
        }
    }
}

const val DATASOURCE_TAG = "SETTINGS"

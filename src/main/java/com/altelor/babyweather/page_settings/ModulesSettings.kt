/*
 * Koin module wiring the settings page: a view model, a date formatter, a location manager, and a
 * settings repository backed by a local data source. Dependencies resolve by type via get(),
 * except the data source, which is bound and looked up under a name qualifier.
 */
package com.altelor.babyweather.page_settings

import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.localdatasource.createLocalDataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryImpl
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryModel
import com.altelor.babyweather.page_settings.fragment.SettingsViewModel
import com.altelor.babyweather.sdk.location.LocationManager
import com.altelor.babyweather.sdk.location.LocationManagerImpl
import com.altelor.babyweather.util.ForecastDateFormatter
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val settingsModules: Module = module {
    // Koin fills each get() from the constructor's parameter types, so all three types must be
    // bound in a loaded module.
    viewModel { SettingsViewModel(get(), get(), get()) }

    single { ForecastDateFormatter(androidContext()) }
    single<LocationManager> { LocationManagerImpl(get()) }
    /** DataSource for settings */
    single<DataSource<SettingsRepositoryModel>>(named(DATASOURCE_TAG)) {
        createLocalDataSource(get(), null, get(), null, DATASOURCE_TAG, SettingsRepositoryModel::class.java)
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

const val DATASOURCE_TAG = "SETTINGS"

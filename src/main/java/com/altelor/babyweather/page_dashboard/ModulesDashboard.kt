/*
 * Registers the dashboard's Koin definitions: one shared animation helper, a new
 * DashboardViewModel per injection, a location cache kept in SharedPreferences, the location
 * repository and the location data source. The cache is registered under a named qualifier, and
 * LocationDataSource asks for it by that same name. The cache keeps a single
 * LocationRepositoryModel as Moshi JSON under one preferences key.
 */
package com.altelor.babyweather.page_dashboard

import android.content.SharedPreferences
import com.altelor.babyweather.common.domain.localdatasource.BaseDataSource
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.home.LocationDataSource
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.home.LocationRepositoryImpl
import com.altelor.babyweather.common.domain.repository.home.LocationRepositoryModel
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.page_dashboard.fragment.DashboardAnimationHelper
import com.altelor.babyweather.page_dashboard.fragment.DashboardViewModel
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This value is both the Koin qualifier of the location cache and its SharedPreferences key, so
 * renaming it leaves any previously stored entry unread.
 */
const val LOCATION_DATASOURCE_TAG = "LOCATION"

val dashboardModules = module {
    single { DashboardAnimationHelper() }
    // A factory builds a fresh view model on every injection, while the single definitions here
    // are created once and shared.
    factory { 
        DashboardViewModel(
            settingsRepository = get(),
            analytics = get(),
            locationRepository = get(),
            animationHelper = get(),
            theme = get()
        )
    }
    // The named qualifier means this definition is only resolved by
    // get(named(LOCATION_DATASOURCE_TAG)), as LocationDataSource does below.
    single<DataSource<LocationRepositoryModel>>(named(LOCATION_DATASOURCE_TAG)) {
        val sharedPreferences: SharedPreferences = get()
        val moshi: Moshi = get()
        // A single object is stored, so no list type is needed
        val typeForHandlingLists: ParameterizedType? = null
        // Returned both when nothing is stored and when the stored JSON cannot be parsed, so
        // callers cannot tell these cases apart.
        val defaultValue: LocationRepositoryModel? = null
        object : BaseDataSource<LocationRepositoryModel>() {
            override suspend fun persistDataToTheDisk(data: LocationRepositoryModel?) {
                // Persisting null removes the stored entry rather than writing anything.
                if (data != null) {
                    try {
                        val json: String = moshi.adapter(LocationRepositoryModel::class.java).toJson(data)
                        // apply() commits in the background, so this returns before the write
                        // reaches disk.
                        sharedPreferences.edit().putString(LOCATION_DATASOURCE_TAG, json).apply()
                    } catch (ex: Exception) {
                        // Serialisation errors are only logged, and the previously stored value
                        // stays in place.
                        ex.printStackTrace()
                    }
                } else {
                    clearCache()
                }
            }

            override suspend fun loadDataFromDisk(): LocationRepositoryModel? {
                val requestString = sharedPreferences.getString(LOCATION_DATASOURCE_TAG, null)
                return try {
                    // With typeForHandlingLists fixed to null, the class-based adapter branch is
                    // the one that runs.
                    if (requestString != null) {
                        (
                                if (typeForHandlingLists != null) {
                                    moshi.adapter<LocationRepositoryModel>(typeForHandlingLists)
                                } else {
                                    moshi.adapter(LocationRepositoryModel::class.java)
                                }
                                ).fromJson(requestString)
                    } else {
                        defaultValue
                    }
                } catch (ex: Exception) {
                    // A corrupt entry is dropped so later loads do not fail again on the same
                    // string.
                    clearCache()
                    defaultValue
                }
            }

            private fun clearCache() {
                // Only this one key is removed, and other preferences in the same file are kept.
                sharedPreferences.edit().remove(LOCATION_DATASOURCE_TAG).apply()
            }

        }
    }
    single<LocationRepository>{
        LocationRepositoryImpl(
            locationManager = get(),
            darkModeHelper = get(),
            dataSource = get()
        )
    }
    single<LocationDataSource>{
        val settingsRepository: SettingsRepository = get()
        LocationDataSource(
            context = get(),
            sharedPreferences = get(),
            settingsFlow = settingsRepository.settings,
            childrenFlow = settingsRepository.children,
            locationManager = get(),
            networkSource = get(),
            oldDataSource = get(named(LOCATION_DATASOURCE_TAG)),
            moshi = get()
            )
    }
}

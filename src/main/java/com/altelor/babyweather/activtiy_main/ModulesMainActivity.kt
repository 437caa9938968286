/*
 * Declares the Koin bindings for the main screen: a view model wired from injected dependencies,
 * and a shared MainController.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.common.domain.repository.home.LocationRepository

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityModule = module {
    viewModel {
        // The theme flow drops null location times and consecutive duplicates, so the view model
        // only sees changed, non-null values.
        MainViewModel(
            mainController = get(),
            analytics = get(),
            locationManager = get(),
            themeFlow = get<LocationRepository>().currentLocationTimeFlow.filterNotNull().distinctUntilChanged(),
            settingsRepository = get(),
            appStartService = get(),
        )
    }
    // Registered as a single, so all main view models resolved from this container share one
    // controller.
    single { MainController(analytics = get(), reviewManager = get()) }
}

package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.common.domain.repository.home.LocationRepository

import kotlinx.coroutines.flow.distinctUntilChanged

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val mainActivityModule = module {
    viewModel {
        MainViewModel(
            mainController = get(),
            raptorAnalytics = get(),
            locationManager = get(),
            locationTime = get<LocationRepository>().currentLocationTimeFlow.distinctUntilChanged(),
            settingsRepository = get(),
            appStartService = get(),
        )
    }
    single { MainController(raptorAnalytics = get(), inAppReviewManager = get()) }
}

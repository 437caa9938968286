/*
 * Registers, in a Koin module, the view model factories for the locations list, the location
 * preview and the location-permission screen. Each factory pulls its collaborators from the Koin
 * container when a view model is requested. The preview factory also needs navigation arguments
 * passed in by the caller.
 */
package com.altelor.babyweather.page_locations

import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.page_location_permission.fragment.LocationPermissionViewModel
import com.altelor.babyweather.page_locations.fragment.LocationsViewModel
import com.altelor.babyweather.page_locations.preview.LocationPreviewFragmentArgs
import com.altelor.babyweather.page_locations.preview.LocationPreviewViewModel
import hu.altelor.analytics.RaptorAnalytics
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * With createdAtStart false, none of these definitions is built eagerly when Koin starts.
 */
val locationsModules: Module = module(createdAtStart = false) {
    viewModel {
        // Dependencies are resolved in this order before being passed on
        val repository = get<LocationRepository>()
        val controller = get<MainController>()
        val analytics = get<RaptorAnalytics>()
        val settingsRepository = get<SettingsRepository>()
        // Constructor order (repository, analytics, controller, settings) differs from resolution
        // order, so keep types matched when editing.
        LocationsViewModel(
            repository,
            analytics,
            controller,
            settingsRepository
        )
    }
    viewModel { params ->
        val args = params.get<LocationPreviewFragmentArgs>()
        LocationPreviewViewModel(
            get<LocationRepository>(),
            get<RaptorAnalytics>(),
            args
        )
    }
    viewModel { LocationPermissionViewModel(
        get<LocationRepository>(),
        get<MainController>(),
        get<RaptorAnalytics>()
    ) }
}

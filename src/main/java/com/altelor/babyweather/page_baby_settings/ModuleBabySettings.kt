/*
 * Koin module that provides BabySettingViewModel for a single baby.
 */
package com.altelor.babyweather.page_baby_settings

import com.altelor.babyweather.page_baby_settings.fragment.BabySettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val babySettingsModules = module {
    // The caller passes babyID at lookup, and Koin resolves the other two arguments.
    viewModel { (babyID: String) -> BabySettingViewModel(get(),babyID,get()) }
}

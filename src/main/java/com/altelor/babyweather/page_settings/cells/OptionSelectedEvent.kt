/*
 * Carries the setting type the user picked, as an event for the view model.
 */
package com.altelor.babyweather.page_settings.cells

import com.altelor.babyweather.common.model.SettingType
import hu.altelor.presentation.model.UiViewModelEvent

data class OptionSelectedEvent(
    val selected: SettingType
) : UiViewModelEvent

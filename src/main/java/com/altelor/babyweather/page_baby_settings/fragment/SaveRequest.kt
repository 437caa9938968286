/*
 * UiViewModelEvent limited to this module that wraps a Fetus; as a data class it compares by that
 * value.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Fetus
import hu.altelor.presentation.model.UiViewModelEvent

internal data class SaveRequest(val fetus: Fetus) : UiViewModelEvent

/*
 * Declares a singleton view-model event that carries no data.
 */
package com.altelor.babyweather.page_settings.fragment

import hu.altelor.presentation.model.UiViewModelEvent

object AddBabyRequest : UiViewModelEvent

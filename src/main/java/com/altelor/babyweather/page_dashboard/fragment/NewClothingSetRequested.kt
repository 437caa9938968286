/*
 * Singleton view-model event; the collector tracks it, then refreshes the location repository.
 */
package com.altelor.babyweather.page_dashboard.fragment

import hu.altelor.presentation.model.UiViewModelEvent

object NewClothingSetRequested : UiViewModelEvent

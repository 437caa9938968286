/*
 * A singleton view-model event that carries no data.
 */
package com.altelor.babyweather.page_tips.cells

import hu.altelor.presentation.model.UiViewModelEvent

object SearchCancelEvent : UiViewModelEvent

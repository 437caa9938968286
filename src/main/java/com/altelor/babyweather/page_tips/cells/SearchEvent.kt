/*
 * A view model event that carries one search text string.
 */
package com.altelor.babyweather.page_tips.cells

import hu.altelor.presentation.model.UiViewModelEvent

data class SearchEvent(val text: String) : UiViewModelEvent

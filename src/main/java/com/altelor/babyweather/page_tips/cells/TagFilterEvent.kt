/*
 * A UI view-model event that carries a single integer id.
 */
package com.altelor.babyweather.page_tips.cells

import hu.altelor.presentation.model.UiViewModelEvent

data class TagFilterEvent(val id: Int) : UiViewModelEvent

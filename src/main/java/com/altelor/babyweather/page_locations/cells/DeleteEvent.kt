/*
 * Event that carries the LocationCell to delete as a UiViewModelEvent.
 */
package com.altelor.babyweather.page_locations.cells

import hu.altelor.presentation.model.UiViewModelEvent

data class DeleteEvent(val item: LocationCell) : UiViewModelEvent

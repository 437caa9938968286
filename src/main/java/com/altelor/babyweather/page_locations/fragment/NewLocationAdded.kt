/*
 * Event that carries the name of a newly added location.
 */
package com.altelor.babyweather.page_locations.fragment

import hu.altelor.presentation.model.UiViewModelEvent

class NewLocationAdded(val locationName: String) : UiViewModelEvent

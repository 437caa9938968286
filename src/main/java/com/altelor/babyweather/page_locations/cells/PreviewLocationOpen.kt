/*
 * Event carrying the location whose preview should open.
 */
package com.altelor.babyweather.page_locations.cells

import com.altelor.babyweather.common.model.Location
import hu.altelor.presentation.model.UiFragmentEvent

class PreviewLocationOpen(val location: Location) : UiFragmentEvent

/*
 * Adapts a String collector to take Locations, turning each one into its latitude and longitude
 * joined by a comma before forwarding it.
 */
package com.altelor.babyweather.common.domain.repository.home

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

// "lat,lon" with a dot whatever the locale
class PositionCollector(private val collector: FlowCollector<String>) : FlowCollector<Location> {
  override suspend fun emit(value: Location) {
    collector.emit("${value.latitude},${value.longitude}")
  }
}

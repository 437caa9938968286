package com.altelor.babyweather.common.domain.repository.home

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one "lat,lon" string per upstream location, in the same order.
 */
class PositionFlow(private val upstream: Flow<Location>) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Upstream values are mapped by the wrapping collector before reaching the downstream one
    upstream.collect(PositionCollector(collector))
  }
}

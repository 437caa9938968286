/*
 * Filters a stream of background fetch requests, collecting the upstream anew for each collector.
 */
package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RequestedBackgroundFetchFlow(private val upstream: Flow<BackgroundFetch>) :
  Flow<BackgroundFetch> {

  override suspend fun collect(collector: FlowCollector<BackgroundFetch>) {
    // Passes on every background fetch except None
    upstream.collect { value ->
      if (value !is BackgroundFetch.None) {
        // Values are forwarded in order on the collector's own coroutine, with no buffering in
        // between.
        collector.emit(value)
      }
    }
  }
}

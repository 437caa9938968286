/*
 * Maps each baby list from the upstream flow to one id emission. The flow is cold, so the upstream
 * is collected anew on every collect call.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.Baby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The first child's id (null without a child)
class FirstChildIdFlow(private val upstream: Flow<List<Baby>>) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    upstream.collect { collector.emit(it.firstOrNull()?.id) }
  }
}

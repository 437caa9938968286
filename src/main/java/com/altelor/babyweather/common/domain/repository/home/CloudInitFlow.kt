package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Runs the cloud action on the local data; without an action the local data stays
internal class CloudInitFlow(
  private val upstream: Flow<CloudAction?>,
  private val source: LocationDataSource,
  private val localData: NewLocationRepositoryModel?,
) : Flow<NewLocationRepositoryModel?> {
  override suspend fun collect(collector: FlowCollector<NewLocationRepositoryModel?>) {
    // Captured once, so every action starts from the same local data and never from an earlier
    // result.
    val local = localData
    upstream.collect { action -> collector.emit(action?.let { with(source) { it.fetchCloudData(local) } } ?: local) }
  }
}

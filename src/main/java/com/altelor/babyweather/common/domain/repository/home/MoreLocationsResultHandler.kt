/*
 * Logs a fetched list of home pages through the location data source, then merges it into the
 * cached model with addLocations; without a cached model the result is null.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

internal class MoreLocationsResultHandler(
  private val source: LocationDataSource,
  private val cachedData: NewLocationRepositoryModel?,
) : suspend (List<HomePageDto>) -> NewLocationRepositoryModel? {
  override suspend fun invoke(list: List<HomePageDto>): NewLocationRepositoryModel? {
    with(source) { list.log("fetchResult") { cachedData?.run { it.id.getLocationType() } } }
    return cachedData?.addLocations(list)
  }
}

/*
 * Merges a single fetched page into the cached model and logs it first.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

internal class LocationResultHandler(
  private val source: LocationDataSource,
  private val cachedData: NewLocationRepositoryModel?,
) : suspend (HomePageDto) -> NewLocationRepositoryModel? {

  override suspend fun invoke(page: HomePageDto): NewLocationRepositoryModel? {
    source.log("fetchResult", "${page}(type=${cachedData?.run { page.id.getLocationType() }}) fetched!")
    // The page is added, any duplicate with the same location key is dropped, and the page is
    // selected; the previous selected hour index is then restored. A null cached model yields
    // null.
    return cachedData?.addLocation(page)?.removeLocationOnDuplicate(page.location.locationKey)?.selectLocation(page.id)
      ?.selectWeatherHour(cachedData.selectedLocation.selectedHourIndex)
  }
}

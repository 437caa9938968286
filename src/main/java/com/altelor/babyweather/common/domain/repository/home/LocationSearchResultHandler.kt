/*
 * A suspend function that returns the location search results as given, without filtering or
 * reordering.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.LocationDto

internal class LocationSearchResultHandler : suspend (List<LocationDto>) -> List<LocationDto> {
  override suspend fun invoke(list: List<LocationDto>): List<LocationDto> = list
}

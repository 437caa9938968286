/*
 * Preview results need no processing, so the fetched page is returned unchanged.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

internal class LocationPreviewResultHandler : suspend (HomePageDto) -> HomePageDto {

  override suspend fun invoke(page: HomePageDto): HomePageDto = page
}

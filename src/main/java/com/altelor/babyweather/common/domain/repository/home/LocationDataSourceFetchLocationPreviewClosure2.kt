package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

internal class LocationDataSourceFetchLocationPreviewClosure2 : suspend (HomePageDto) -> HomePageDto {

  override suspend fun invoke(page: HomePageDto): HomePageDto = page
}

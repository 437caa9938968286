/*
 * Immutable snapshot holding the current-location home page, other home pages keyed by string, and
 * an optional NewLocationRepositoryModel.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

data class LocationRepositoryModel(
    val currentLocationHomePage: HomePageDto? = null,
    val homePageDtoMap: Map<String, HomePageDto> = emptyMap(),
    val newModel: NewLocationRepositoryModel? = null,
)

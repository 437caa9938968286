/*
 * Custom change to a NewLocationRepositoryModel that carries one HomePageDto.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.HomePageDto

import hu.altelor.datasource.model.DataSourceChange

data class SavePreview(
    val homePageDto: HomePageDto,
) : DataSourceChange.Custom<NewLocationRepositoryModel>()

/*
 * Custom data-source change that asks to fetch all locations, with waitForAll as its only setting.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

data class FetchAllLocations(
    val waitForAll: Boolean,
) : DataSourceChange.Custom<NewLocationRepositoryModel>()

/*
 * Custom data-source change that asks to fetch one location by an optional key and a required
 * type, with select and singleLocation flags.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

data class FetchLocation(
    val locationKey: String? = null,
    val locationType: LocationType,
    val select: Boolean,
    val singleLocation: Boolean,
) : DataSourceChange.Custom<NewLocationRepositoryModel>()

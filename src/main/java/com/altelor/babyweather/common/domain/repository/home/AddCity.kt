/*
 * Custom data-source change, typed to NewLocationRepositoryModel, that carries the Location to add
 * as a city.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.Location
import hu.altelor.datasource.model.DataSourceChange

data class AddCity(
    val location: Location,
) : DataSourceChange.Custom<NewLocationRepositoryModel>()

/*
 * Custom change for the location data source that carries an hour index.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

data class SelectWeatherHour(val idx: Int): DataSourceChange.Custom<NewLocationRepositoryModel>()

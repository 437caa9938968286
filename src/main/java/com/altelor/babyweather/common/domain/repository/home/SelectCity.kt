/*
 * Custom change for the location data source that selects a city by a nullable id.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

data class SelectCity(val id: String?): DataSourceChange.Custom<NewLocationRepositoryModel>()

/*
 * Custom change for the location data source that carries a new location permission state.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.datasource.model.DataSourceChange

data class SetLocationPermissionState(val state: PermissionState): DataSourceChange.Custom<NewLocationRepositoryModel>()

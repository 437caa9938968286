/*
 * Pairs nullable HomeData with a flag telling whether loading is still in progress.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData

data class DashboardData(val homeData: HomeData?, val isLoading: Boolean)

/*
 * Builds a DashboardData from nullable home data and a loading flag, passing both through
 * unchanged.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.model.HomeData

internal class DashboardDataTransform : suspend (HomeData?, Boolean) -> DashboardData {
    override suspend fun invoke(homeData: HomeData?, isLoading: Boolean): DashboardData {
        return DashboardData(
            homeData,
            isLoading,
        )
    }
}

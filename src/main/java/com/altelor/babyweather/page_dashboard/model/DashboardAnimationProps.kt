/*
 * Three independent boolean flags grouped into one immutable value that is compared by content.
 */
package com.altelor.babyweather.page_dashboard.model

data class DashboardAnimationProps(
    val firstOpen: Boolean,
    val firstDataLoaded: Boolean,
    val waitSharedElementEnterTransition: Boolean
)

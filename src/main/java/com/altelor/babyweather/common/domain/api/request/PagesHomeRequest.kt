/*
 * Holds home-page request parameters as nullable Strings defaulting to null, so callers set only
 * what they need.
 */
package com.altelor.babyweather.common.domain.api.request

data class PagesHomeRequest(
    val language: String? = null,
    val position: String? = null,
    val childId: String? = null,
    val locationKey: String? = null,
    val temperatureUnit: String? = null
)

/*
 * Carries a location's country, key and name as plain strings.
 */
package com.altelor.babyweather.common.domain.api.dto

data class LocationDto(
    val country: String,
    val locationKey: String,
    val name: String)

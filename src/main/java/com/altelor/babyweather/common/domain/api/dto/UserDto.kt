/*
 * Describes a user account as the API sends it, with profile, contact, preference and timestamp
 * fields; children and cities may be null rather than empty.
 */
package com.altelor.babyweather.common.domain.api.dto

import java.util.Date

typealias CityDto = LocationDto

data class UserDto(
    val birthday: Date,
    val children: List<ChildDto>?,
    val cities: List<CityDto>?,
    val createdAt: String,
    val email: String,
    val emailVerified: Boolean,
    val firstName: String,
    val gender: GenderDto,
    val iconSet: String,
    val id: String,
    val language: String,
    val lastName: String,
    val phone: String,
    val photoUrl: String,
    val temperatureType: TemperatureTypeDto,
    val temperatureUnit: TemperatureUnitDto,
    val updatedAt: String
)

/*
 * Describes a clothing set: its items, gender, and optional age and temperature bounds.
 */
package com.altelor.babyweather.common.domain.api.dto

data class ClothingSetDto(
	val id: Int = 0,
	val clothingItems: List<ClothingItemDto>,
	val gender: GenderWithUnisexDto,
	val maxAge: Int?,
	val maxTemp: Int?,
	val minAge: Int?,
	val minTemp: Int?,
)

/*
 * Maps each API gender value to the same-named app Gender value, one to one.
 */
@file:JvmName("GenderDtoKt")

package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Gender

fun GenderDto.mapToGender(): Gender = when (this) {
	GenderDto.BOY -> Gender.BOY
	GenderDto.GIRL -> Gender.GIRL
	GenderDto.PREFER_NOT_TO_SAY -> Gender.PREFER_NOT_TO_SAY
}

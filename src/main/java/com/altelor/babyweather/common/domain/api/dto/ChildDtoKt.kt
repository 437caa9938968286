/*
 * Converts a ChildDto into a Baby, putting a fixed default in place of each null field.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.util.toDate
import java.util.Date

/**
 * faceType and colorPalette count from 1, so 3 picks index 2; 0, a negative value or a value past
 * the end falls back to Napper or Dawn. favouriteColor must match a ProfileColor name exactly,
 * otherwise the colour is Orange.
 */
fun ChildDto.mapToBaby(): Baby = Baby(
    id = id ?: "newBaby",
    name = name ?: "",
    birthDate = birthday?.toDate() ?: Date(),
    gender = gender?.mapToGender() ?: Gender.PREFER_NOT_TO_SAY,
    profilePicture = ProfilePicture.values().getOrElse((faceType ?: 1) - 1) { ProfilePicture.Napper },
    profileColor = ProfileColor.values().firstOrNull { it.name == favouriteColor } ?: ProfileColor.Orange,
    colorPalette = ColorPalette.values().getOrElse((colorPalette ?: 1) - 1) { ColorPalette.Dawn }
)

/*
 * Holds a baby's profile and converts it two ways: into a Fetus with the same seven fields, and
 * into the ChildDto used by the API layer, where enums become names or one-based numbers.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import com.altelor.babyweather.common.domain.api.dto.GenderDto
import com.altelor.babyweather.util.toDateString
import java.util.Date

data class Baby(
    val id: String,
    val name: String,
    val birthDate: Date,
    val gender: Gender,
    val profilePicture: ProfilePicture,
    val profileColor: ProfileColor,
    val colorPalette: ColorPalette,
) {
    /**
     * Copies every field one to one; nothing is recomputed.
     */
    fun asFetus(): Fetus =
        Fetus(
            id = id,
            name = name,
            birthDate = birthDate,
            gender = gender,
            profilePicture = profilePicture,
            profileColor = profileColor,
            colorPalette = colorPalette,
        )

    /**
     * Enum ordinals are shifted to start at 1, e.g. Fog (ordinal 1) gives colorPalette 2, so
     * reordering ColorPalette or ProfilePicture entries changes the numbers sent; the colour is
     * sent by enum name.
     */
    fun mapToChildDto(): ChildDto {
        return ChildDto(
            id = id,
            name = name,
            birthday = birthDate.toDateString(),
            gender = gender.toDto(),
            favouriteColor = profileColor.name,
            colorPalette = colorPalette.ordinal + 1,
            faceType = profilePicture.ordinal + 1,
        )
    }
}

/**
 * The when is an expression, so it must cover every Gender case to compile.
 */
fun Gender.toDto() : GenderDto {
    return when(this) {
        Gender.GIRL -> GenderDto.GIRL
        Gender.BOY -> GenderDto.BOY
        Gender.PREFER_NOT_TO_SAY -> GenderDto.PREFER_NOT_TO_SAY
    }
}

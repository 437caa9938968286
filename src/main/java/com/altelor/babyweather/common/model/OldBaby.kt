/*
 * Holds a baby record in a legacy all-string form and converts it to a ChildDto.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import com.altelor.babyweather.common.domain.api.dto.GenderDto
import com.altelor.babyweather.util.toNewDateFormatFromOldFormat

data class OldBaby(
    val babyBirthDate: String, val gender: String, val name: String
) {
    override fun toString(): String {
        return "$name($gender): $babyBirthDate"
    }

    /**
     * Gender matching accepts only exact upper or lower case BOY and GIRL, so "Boy" becomes
     * PREFER_NOT_TO_SAY; the birth date goes through toNewDateFormatFromOldFormat.
     */
    fun mapToChildDto(): ChildDto = ChildDto(
        name = this.name,
        birthday = this.babyBirthDate.toNewDateFormatFromOldFormat(),

        gender = when (gender) {
            "BOY" -> GenderDto.BOY
            "GIRL" -> GenderDto.GIRL
            "boy" -> GenderDto.BOY
            "girl" -> GenderDto.GIRL
            else -> GenderDto.PREFER_NOT_TO_SAY
        }
    )
}

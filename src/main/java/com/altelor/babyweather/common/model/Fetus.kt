/*
 * Holds a baby profile that is still being filled in; asBaby turns it into a Baby only once the
 * profile is complete.
 */
package com.altelor.babyweather.common.model

import java.util.Date

data class Fetus(
    val id: String = "newBaby",
    var name: String? = null,
    var birthDate: Date? = null,
    var gender: Gender? = null,
    var profilePicture: ProfilePicture = ProfilePicture.values().first(),
    var profileColor: ProfileColor = ProfileColor.values().first(),
    var colorPalette: ColorPalette = ColorPalette.values().first()
) {
    fun asBaby(): Baby? {
        return when {
            // A null name or birth date gives null, while a null gender becomes PREFER_NOT_TO_SAY,
            // so only those two are required.
            name == null || birthDate == null -> null
            else -> Baby(
                id,
                name!!,
                birthDate!!,
                gender ?: Gender.PREFER_NOT_TO_SAY,
                profilePicture,
                profileColor,
                colorPalette
            )
        }
    }
}

/*
 * Lists the gender choices; toString returns each one's localised label, so a Gender can be shown
 * directly as text.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

enum class Gender {
    PREFER_NOT_TO_SAY,
    BOY,
    GIRL;

    override fun toString(): String {
        return when (this) {
            // PREFER_NOT_TO_SAY reads the SETTINGS_GENDER_OTHER key, not a key of its own name.
            PREFER_NOT_TO_SAY -> LocalisationHelper.getLocalisedString(
                LocalisationKey.SETTINGS_GENDER_OTHER
            )
            BOY -> LocalisationHelper.getLocalisedString(
                LocalisationKey.SETTINGS_GENDER_BOY
            )
            GIRL -> LocalisationHelper.getLocalisedString(
                LocalisationKey.SETTINGS_GENDER_GIRL
            )
        }
    }
}

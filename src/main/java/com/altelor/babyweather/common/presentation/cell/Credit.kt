/*
 * Lists the two credit sources and maps each one to its localised text through LocalisationHelper.
 */
package com.altelor.babyweather.common.presentation.cell

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

enum class Credit {
    ALTELOR, ACCUWEATHER;

    /**
     * This is a getter, so the string is looked up again each time it is read.
     */
    val localValue: String get() = when (this) {
        ALTELOR -> LocalisationHelper.getLocalisedString(LocalisationKey.ALTELOR_CREDIT_TEXT)
        ACCUWEATHER -> LocalisationHelper.getLocalisedString(LocalisationKey.ACCUWEATHER_TEXT)
    }
}

/*
 * Lists the two temperature kinds a user can choose, feels-like or actual, with localised labels.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * Enum representing the Temperature type values
 **/
enum class TemperatureType : SettingType {
    FEEL,
    ACTUAL;

    /**
     * Returns the localised label rather than the constant name, so any display that relies on
     * toString shows translated text.
     */
    override fun toString(): String =
        when (this) {
            FEEL -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_TEMP_FEEL)
            ACTUAL -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_TEMP_ACTUAL)
        }
}

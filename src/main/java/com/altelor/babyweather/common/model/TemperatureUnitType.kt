package com.altelor.babyweather.common.model

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * Represents the type of temperature units.
 * The two types are [C] (Celsius) and [F] (Fahrenheit).
 */
enum class TemperatureUnitType : SettingType {
    C,
    F;

    /**
     * Returns a localised label that varies with the language, so store or compare values by name,
     * not by this text.
     */
    override fun toString(): String {
        return when(this) {
            C -> LocalisationHelper.getLocalisedString(
                LocalisationKey.SETTINGS_UNIT_CELSIUS
            )
            F -> LocalisationHelper.getLocalisedString(
                LocalisationKey.SETTINGS_UNIT_FARENHEIT
            )
        }
    }
}

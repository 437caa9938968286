/*
 * Defines the temperature type choice, offering every TemperatureType in declaration order (FEEL,
 * ACTUAL) by default. The default title is localised when an instance is built, not when it is
 * read.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

data class TemperatureTypeSetting(
    override val options: List<TemperatureType> = TemperatureType.values().toList(),
    override val title: String = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_WEATHER_TYPE),
    override val icon: Int = R.drawable.ic_temperature_type
) : SingleChoiceSetting<TemperatureType>

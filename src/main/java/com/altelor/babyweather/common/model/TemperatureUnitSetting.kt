/*
 * Defines the temperature unit choice, offering every TemperatureUnitType by default. The
 * localised title is fetched at construction, so a later language change does not update an
 * existing instance.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

data class TemperatureUnitSetting(
    override val options: List<TemperatureUnitType> = TemperatureUnitType.values().toList(),
    override val title: String = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_UNIT),
    override val icon: Int = R.drawable.ic_temperature_unit
) : SingleChoiceSetting<TemperatureUnitType>

/*
 * Lists the app languages, HU and EN, as setting options; toString gives each one its localised
 * display name.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * Option order follows declaration order, since LanguageSetting builds its options from values().
 */
enum class LanguageType : SettingType {
    HU,
    EN;

    override fun toString(): String {
        return when (this) {
            HU -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_LANGUAGE_HU)
            EN -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_LANGUAGE_EN)
        }
    }

}

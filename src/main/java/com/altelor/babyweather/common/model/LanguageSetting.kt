/*
 * Describes the language choice as a single-choice setting offering every LanguageType, with a
 * localised title and the language icon.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * Defaults are evaluated on each construction, so the title uses the language active when the
 * instance is made.
 */
data class LanguageSetting(
    override val options: List<LanguageType> = LanguageType.values().toList(),
    override val title: String = LocalisationHelper.getLocalisedString(
        LocalisationKey.SETTINGS_LANGUAGE
    ),
    override val icon: Int = R.drawable.ic_language
) : SingleChoiceSetting<LanguageType>

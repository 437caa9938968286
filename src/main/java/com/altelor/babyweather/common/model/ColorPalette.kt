/*
 * Lists the colour palettes a profile can use, each with two drawable resource ids, and makes
 * toString return the palette's localised display name.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * Entry order matters: Baby.mapToChildDto sends ordinal + 1, so Dawn is 1 and Rainbow is 4.
 */
enum class ColorPalette(val preview: Int, val icon: Int) {
    Dawn(R.drawable.preview_dawn, R.drawable.ic_dawn_palette),
    Fog(R.drawable.preview_fog, R.drawable.ic_fog_palette),
    Sunset(R.drawable.preview_sunset, R.drawable.ic_sunset_palette),
    Rainbow(R.drawable.preview_rainbow, R.drawable.ic_rainbow_palette);

    /**
     * Text is looked up on each call, so it follows the current language; Fog uses the MIST key.
     */
    override fun toString(): String {
        return when (this) {
            Rainbow -> LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETT_RAINBOW)
            Dawn -> LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETT_DAWN)
            Fog -> LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETT_MIST)
            Sunset -> LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETT_SUNSET)
        }
    }
}

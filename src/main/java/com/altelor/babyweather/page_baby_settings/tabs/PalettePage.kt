/*
 * Builds the colour-palette tab as one radio group that lists every ColorPalette value with its
 * icon and preview, and marks the constructor's choice as selected. Selecting an item emits
 * ColorPaletteChanged through the events stream. The tab is enabled only after the Fetus has both
 * a name and a birth date.
 */
package com.altelor.babyweather.page_baby_settings.tabs

import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Fetus
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioButtonModel
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioGroupCell
import com.altelor.babyweather.page_baby_settings.fragment.ColorPaletteChanged
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

class PalettePage(chosenColorPalette: ColorPalette = ColorPalette.values().first(), tag: SubPageTag = SubPageTag.Palette) : SubPageModel(
    title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETTE),
    icon = R.drawable.ic_palette,
    items = listOf(
        BabySettingRadioGroupCell(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PALETTE_FAVOURITE),
            previewString = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PREVIEW),
            babySettings = ColorPalette.values().map {
                /**
                 * The list is mapped in values() order with id set to the ordinal, so the index
                 * that onItemSelected receives maps back to the same palette. For example, index 2
                 * emits ColorPaletteChanged(values()[2]).
                 */
                BabySettingRadioButtonModel(
                    id = it.ordinal,
                    isSelected = it == chosenColorPalette,
                    text = it.toString(),
                    background = null,
                    backgroundTint = null,
                    icon = it.icon,
                    preview = it.preview,
                    drawableIsFullCube = true
                )
            },
            onItemSelected = { i, events -> events.tryEmit(ColorPaletteChanged(ColorPalette.values()[i]))}
        )
    )
) {
    override fun isEnabled(fetus: Fetus?): Boolean {
        // A null fetus makes the first check false, so birthDate is only read when a fetus exists.
        return fetus?.name != null &&
                fetus.birthDate != null
    }
}

/*
 * Builds the profile tab with two radio groups. The first shows every ProfileColor as a circle
 * tinted with that colour's resource. The second shows every ProfilePicture face on a squircle.
 * Each group marks the constructor's choice as selected and emits ProfileColorChanged or
 * ProfilePictureChanged with the enum value at the picked index. Like the palette tab, it is
 * enabled only when the Fetus has a name and a birth date.
 */
package com.altelor.babyweather.page_baby_settings.tabs

import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Fetus
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioButtonModel
import com.altelor.babyweather.page_baby_settings.cells.radiogroups.BabySettingRadioGroupCell
import com.altelor.babyweather.page_baby_settings.fragment.ProfileColorChanged
import com.altelor.babyweather.page_baby_settings.fragment.ProfilePictureChanged
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

class ProfilePage(chosenColor: ProfileColor = ProfileColor.values().first(), chosenProfilePic: ProfilePicture = ProfilePicture.values().first(), tag: SubPageTag = SubPageTag.Profile) : SubPageModel(
    title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PROFILE),
    icon = R.drawable.ic_baby_setting,
    items = listOf(
        BabySettingRadioGroupCell(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PROFILE_PICK_COLOR),
            babySettings = ProfileColor.values().map { BabySettingRadioButtonModel(
                id = it.ordinal,
                isSelected = (chosenColor == it),
                text = null,
                background = R.drawable.ic_circle,
                backgroundTint = it.res,
                icon = null,
                preview = null
            ) },
            onItemSelected = { i, events ->
                events.tryEmit(ProfileColorChanged(ProfileColor.values()[i]))}
        ),
        BabySettingRadioGroupCell(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_PROFILE_PICK_FACE),
            babySettings = ProfilePicture.values().map { BabySettingRadioButtonModel(
                id = it.ordinal,
                isSelected = (chosenProfilePic == it),
                text = null,
                background = R.drawable.ic_squircle_solid,
                backgroundTint = chosenColor.res,
                icon = it.drawable,
                preview = null
            ) },
            onItemSelected = { i, events ->
                events.tryEmit(ProfilePictureChanged(ProfilePicture.values()[i]))}
        )
    )
) {
    // The same rule as the palette tab: a null fetus, a missing name or a missing birth date
    // disables the tab.
    override fun isEnabled(fetus: Fetus?): Boolean {
        return fetus?.name != null &&
                fetus.birthDate != null
    }
}

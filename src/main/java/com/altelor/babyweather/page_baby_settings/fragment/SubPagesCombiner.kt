/*
 * Builds the three settings sub-pages, always in the order baby, palette and profile, from the
 * edited fetus and the stored baby, if there is one.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.Fetus
import com.altelor.babyweather.page_baby_settings.tabs.BabyPage
import com.altelor.babyweather.page_baby_settings.tabs.PalettePage
import com.altelor.babyweather.page_baby_settings.tabs.ProfilePage
import com.altelor.babyweather.page_baby_settings.tabs.SubPageModel

internal class SubPagesCombiner :
    suspend (Baby?, Fetus) -> List<SubPageModel> {
    override suspend fun invoke(
        baby: Baby?,
        fetus: Fetus,
    ): List<SubPageModel> {
        // Values already set on fetus win over the stored baby. Gender comes only from fetus. The
        // last BabyPage argument is true when there is no stored baby.
        val name = fetus.name ?: baby?.name
        val birthDate = fetus.birthDate ?: baby?.birthDate
        val gender = fetus.gender?.toString()
        return listOf(
            BabyPage(name, birthDate, gender, baby == null),
            PalettePage(fetus.colorPalette),
            ProfilePage(fetus.profileColor, fetus.profilePicture),
        )
    }
}

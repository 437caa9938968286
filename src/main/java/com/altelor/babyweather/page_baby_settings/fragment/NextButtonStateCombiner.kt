/*
 * Works out the forward button's target index, label and enabled state from the edited fetus, the
 * sub-page list and the selected index.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Fetus
import com.altelor.babyweather.page_baby_settings.tabs.ButtonInfo
import com.altelor.babyweather.page_baby_settings.tabs.SubPageModel
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

internal class NextButtonStateCombiner :
    suspend (Fetus, List<SubPageModel>, Int) -> ButtonInfo {
    override suspend fun invoke(
        fetus: Fetus,
        list: List<SubPageModel>,
        index: Int,
    ): ButtonInfo {
        // On the last sub-page, for example index 2 of 3 pages, the button has no next index,
        // saves and closes, and is always enabled.
        return if (index + 1 == list.size) {
            ButtonInfo(
                null,
                LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_SAVE_AND_CLOSE),
                true,
                index.getCurrentPage(),
            )
        } else {
            // Otherwise it points at index + 1 and is enabled only if that next page accepts the
            // current fetus; for example, index 0 checks list[1].
            ButtonInfo(
                index + 1,
                LocalisationHelper.getLocalisedString(LocalisationKey.BABY_SETTINGS_NEXT),
                list[index + 1].isEnabled(fetus),
                index.getCurrentPage(),
            )
        }
    }
}

/*
 * Turns one tip into two list rows, a tip cell followed by a localised button whose click event is
 * ShowMoreRequested.
 */
package com.altelor.babyweather.page_dashboard

import com.altelor.babyweather.common.model.Tip
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.page_dashboard.cells.DailyTipCell
import com.altelor.babyweather.page_dashboard.fragment.ShowMoreRequested
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class TipWidget(private val tip: Tip): Widget() {
    /**
     * A null theme falls back to DarkMode.LIGHT. Analytics and isFirstLayout are not used, and the
     * tip cell always comes before the button.
     */
    override fun mapToListItem(
        appTheme: DarkMode?,
        analytics: RaptorAnalytics?,
        isFirstLayout: Boolean?
    ): List<GenericListItem> = listOf(
        DailyTipCell(model = tip, appTheme = appTheme ?: DarkMode.LIGHT),
        ButtonCell(text = LocalisationHelper.getLocalisedString(LocalisationKey.HOME_SHOW_MORE_TIPS), onClickEvent = ShowMoreRequested)
    )
    
}

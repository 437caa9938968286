/*
 * Widget that contributes no list rows: its mapping returns an empty list for any arguments, so
 * nothing is drawn for it.
 */
package com.altelor.babyweather.page_dashboard

import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

object UnknownWidget : Widget() {
    override fun mapToListItem(
        appTheme: DarkMode?,
        analytics: RaptorAnalytics?,
        isFirstLayout: Boolean?
    ): List<GenericListItem> = listOf()
}

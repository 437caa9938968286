/*
 * Dashboard widget that always maps to exactly one separator cell, whatever theme, analytics or
 * first-layout values it receives.
 */
package com.altelor.babyweather.page_dashboard

import com.altelor.babyweather.page_settings.cells.SeparatorCell
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/**
 * An object, since it holds no state.
 */
object SeparatorWidget : Widget() {
    override fun mapToListItem(
        appTheme: DarkMode?,
        analytics: RaptorAnalytics?,
        isFirstLayout: Boolean?
    ): List<GenericListItem> = listOf(SeparatorCell.getDashboardSeparator())
}

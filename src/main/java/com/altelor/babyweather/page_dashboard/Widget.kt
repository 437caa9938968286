/*
 * Closed set of dashboard widgets, each flattening itself into generic list items.
 */
package com.altelor.babyweather.page_dashboard

import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

sealed class Widget {

    /**
     * Every argument is optional, and isFirstLayout defaults to true.
     */
    abstract fun mapToListItem(
        appTheme: DarkMode? = null,
        analytics: RaptorAnalytics? = null,
        isFirstLayout: Boolean? = true
    ): List<GenericListItem>
}

/*
 * Wraps one clothing feedback model as a dashboard widget that always renders to exactly one list
 * cell.
 */
package com.altelor.babyweather.page_dashboard

import com.altelor.babyweather.common.model.ClothingFeedbackModel
import com.altelor.babyweather.page_dashboard.cells.ClothingFeedbackCell
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class ClothingFeedbackWidget (private val model: ClothingFeedbackModel): Widget() {
  /**
   * The theme, analytics and first-layout arguments are ignored, and the result is a single cell
   * built from the stored model.
   */
  override fun mapToListItem(
    appTheme: DarkMode?,
    analytics: RaptorAnalytics?,
    isFirstLayout: Boolean?
  ): List<GenericListItem> = listOf(
    ClothingFeedbackCell(
      model = model
    )
  )

}

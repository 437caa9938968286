/*
 * Renders a disclaimer model as one dashboard cell and routes that cell's callbacks to analytics
 * tracking.
 */
package com.altelor.babyweather.page_dashboard

import com.altelor.babyweather.common.model.DisclaimerModel
import com.altelor.babyweather.page_dashboard.cells.DisclaimerCell
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class DisclaimerWidget (
  private val model: DisclaimerModel
): Widget() {
  override fun mapToListItem(appTheme: DarkMode?, analytics: RaptorAnalytics?, isFirstLayout: Boolean?): List<GenericListItem> {
    // onFirstLayout tracks a seen event only when isFirstLayout is exactly true, so null counts as
    // false. onSeen tracks the same event type every time it fires, and onInteract tracks an
    // interaction. With null analytics, no callback tracks anything.
    return listOf(
      DisclaimerCell(
        title = model.title,
        cards = model.disclaimerCards,
        onFirstLayout = { name: String ->
          if (isFirstLayout == true) {
            analytics?.track(AnalyticsEvent.DisclaimerSeen(name))
          }
        },
        onInteract = { openedDialog: String ->
          analytics?.track(AnalyticsEvent.DisclaimerInteracted(openedDialog))
        },
        onSeen = { openedDialog: String ->
          analytics?.track(AnalyticsEvent.DisclaimerSeen(openedDialog))
        }
      )
    )
  }
}

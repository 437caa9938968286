/*
 * Turns a list of clothing pieces into dashboard list items: one cell per piece, in the given
 * order, then a button whose click event is NewClothingSetRequested.
 */
package com.altelor.babyweather.page_dashboard

import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.PieceOfClothing
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.fragment.NewClothingSetRequested
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class ClothingWidget (private val cloths: List<PieceOfClothing>): Widget() {
  override fun mapToListItem(
    appTheme: DarkMode?,
    analytics: RaptorAnalytics?,
    isFirstLayout: Boolean?
  ): List<GenericListItem> {
    // The spread flattens the piece cells and the button into one list, so an empty clothing list
    // yields only the button and three pieces yield four items. The button label is looked up
    // through the localisation helper on every call.
    return listOf(
      *cloths.map { PieceOfClothingCell(it) }.toTypedArray(),
      ButtonCell(
        text = LocalisationHelper.getLocalisedString(LocalisationKey.HOME_NEW_SET),
        onClickEvent = NewClothingSetRequested,
        icon = R.drawable.ic_refresh
      )
    )
  }
}

/*
 * Shows one tip as a dashboard list cell, where the cell holds a tip and a theme, and its delegate
 * inflates the binding and fills in the title, the text, the icon colours and one chip from the
 * tip's first tag.
 */
package com.altelor.babyweather.page_dashboard.cells

import com.altelor.babyweather.common.model.Tip
import com.altelor.babyweather.databinding.CellDashboardDailyTipBinding
import com.altelor.babyweather.page_tips.cells.TagView
import com.altelor.babyweather.util.asColorStateList
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class DailyTipCell(
    val model: Tip,
    val appTheme: DarkMode
) : GenericListItem {
    /**
     * The hash depends only on the tip, so two cells with the same tip but different themes report
     * the same value.
     */
    override val adapterItemHash: Int get() = model.hashCode()

    companion object {
        // This is a getter, so each access builds a new delegate instance.
        val delegate: AdapterDelegate<List<GenericListItem>>
            get() = adapterDelegateViewBinding<DailyTipCell, GenericListItem, CellDashboardDailyTipBinding>(
                { layoutInflater, root -> CellDashboardDailyTipBinding.inflate(layoutInflater, root, false) }
            ) {
                bind {
                    binding.title.text = LocalisationHelper.getLocalisedString(LocalisationKey.HOME_DAILY_TIP)
                    binding.text.text = item.model.text

                    // Only the first tag colours the icon, using the theme and context to pick its
                    // background and tint; with no tags, the tints are left as they were.
                    item.model.tags.firstOrNull()?.let {
                        binding.icon.backgroundTintList = it.getBackgroundColor(item.appTheme, context).asColorStateList()
                        binding.icon.imageTintList = it.getTextColor(item.appTheme, context).asColorStateList()
                    }

                    // Clears chips from an earlier bind, since a recycled view would otherwise
                    // pile up tags.
                    binding.tagFlexbox.removeAllViews()
                    binding.text.text = item.model.text
                    item.model.tags.firstOrNull()?.let { tag ->
                        binding.tagFlexbox.addView(TagView(tag, item.appTheme, context))
                    }
                }
            }
    }
}

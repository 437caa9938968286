/*
 * Wraps a tip and a theme as a generic list item and supplies the adapter delegate that renders
 * it. The delegate inflates the cell layout, sets the tip text and adds one TagView per tag to a
 * flexbox.
 */
package com.altelor.babyweather.page_tips.cells

import com.altelor.babyweather.common.model.Tip
import com.altelor.babyweather.databinding.CellTipBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class TipCell(val model: Tip, val appTheme: DarkMode) : GenericListItem {

    /**
     * The id is the tip id, while the hash below is the tip's hashCode, so identity and content
     * are reported separately.
     */
    override val adapterItemId: String get() = model.id.toString()


    override val adapterItemHash: Int get() = model.hashCode()


    companion object {

        fun getDelegate(): AdapterDelegate<List<GenericListItem>> {
            return adapterDelegateViewBinding<TipCell, GenericListItem, CellTipBinding>({ layoutInflater, root ->
                CellTipBinding.inflate(
                    layoutInflater,
                    root,
                    false
                )
            }) {
                bind {
                    // Recycled views still hold the previous item's tags, so the flexbox must be
                    // emptied before new tags are added.
                    binding.tagFlexbox.removeAllViews()
                    with(binding) {
                        text.text = item.model.text

                        item.model.tags.map { tag ->
                            tagFlexbox.addView(
                                TagView(tag, item.appTheme, context)
                            )
                        }
                    }
                }
            }
        }

    }

}

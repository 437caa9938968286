/*
 * Supplies a data-free row for a generic list. The class is only a marker, and its companion
 * builds the adapter delegate that draws it. The delegate claims an item only if it is a
 * TipsEmptyCell, inflates the row binding without attaching it to the parent, and sets the body
 * text on each bind.
 */
package com.altelor.babyweather.page_tips.cells

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellTipsEmptyBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class TipsEmptyCell : GenericListItem {

    companion object {
        fun getDelegate(): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<TipsEmptyCell, GenericListItem, CellTipsEmptyBinding>(
                viewBinding = { layoutInflater, root ->
                    CellTipsEmptyBinding.inflate(layoutInflater, root, false)
                },
                on = { item, _, _ -> item is TipsEmptyCell },
                block = {
                    bind {
                        // The item holds no text, so every bind reads the message from the
                        // localisation key.
                        binding.body.text = LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_NO_TIPS_MATCH)
                    }
                },
                layoutInflater = { parent ->
                    LayoutInflater.from(parent.context)
                }
            )
    }

}

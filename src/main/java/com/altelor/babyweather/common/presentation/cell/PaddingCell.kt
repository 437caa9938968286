/*
 * Supplies a list cell that only adds vertical space with an optional background color, plus the
 * adapter delegate that inflates its layout and sizes each bound view from the item. The delegate
 * matches any PaddingCell, records the inflated layout's height once per view holder, and on every
 * bind applies the item's size or falls back to that recorded height.
 */
package com.altelor.babyweather.common.presentation.cell

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellPaddingBinding
import com.altelor.babyweather.util.dp
import com.altelor.babyweather.util.setBackgroundColorRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class PaddingCell(
    val backgroundColor: Int? = null,
    val size: Int? = null) : GenericListItem {

    /**
     * Null properties hash to 0, so PaddingCell(null, 8) gives 0 + 8 = 8.
     */
    override val adapterItemHash: Int
        get() = backgroundColor.hashCode() + size.hashCode()

    companion object {
        fun getDelegate(): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<PaddingCell, GenericListItem, CellPaddingBinding>(
                { inflater, root -> CellPaddingBinding.inflate(inflater, root, false) },
                { item, _, _ -> item is PaddingCell },
                block = {
                    val defaultHeight = binding.root.layoutParams.height
                    bind {
                        val layoutParams = binding.root.layoutParams
                        layoutParams.height = item.size?.dp ?: defaultHeight
                        binding.root.layoutParams = layoutParams
                        binding.root.setBackgroundColorRes(item.backgroundColor)
                    }
                },
                layoutInflater = { parent -> LayoutInflater.from(parent.context) }
            )
    }
}

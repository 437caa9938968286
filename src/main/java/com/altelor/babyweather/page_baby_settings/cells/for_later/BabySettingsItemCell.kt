/*
 * Describes one settings entry (an id plus optional title, background, tint and icon) and supplies
 * the adapter delegate that inflates its view binding and, on every bind, copies those fields onto
 * the title and image views.
 */
package com.altelor.babyweather.page_baby_settings.cells.for_later

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.altelor.babyweather.databinding.CellBabySettingsItemBinding
import com.altelor.babyweather.util.setBackgroundRes
import com.altelor.babyweather.util.setBackgroundTintRes
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.smartGoneSetText
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/**
 * All display fields are nullable and default to null, so a cell may carry only its id; the bind
 * code shown never reads id.
 */
class BabySettingsItemCell(
    val id: Int,
    val title: String? = null,
    @DrawableRes val background: Int? = null,
    @ColorRes val backgroundTint: Int? = null,
    @DrawableRes val icon: Int? = null,
) : GenericListItem {
    companion object {
        /**
         * Declared as a getter, so every read builds a new delegate instead of sharing one; it
         * claims any list entry that is a BabySettingsItemCell.
         */
        val delegate: AdapterDelegate<List<GenericListItem>>
            get() =
                adapterDelegateViewBinding<BabySettingsItemCell, GenericListItem, CellBabySettingsItemBinding>(
                    { layoutInflater: LayoutInflater, root: ViewGroup -> CellBabySettingsItemBinding.inflate(layoutInflater, root, false) },
                    on = { item, _, _ -> item is BabySettingsItemCell },
                    block =
                    {
                        bind {
                            with(binding) {
                                title.smartGoneSetText(item.title)
                                // Each resource id is handed on as it is, null included, so what a
                                // missing background, tint or icon does is left to these helpers.
                                image.setBackgroundRes(item.background)
                                image.setBackgroundTintRes(item.backgroundTint)

                                image.setDrawable(item.icon)

                            }
                        }
                    },
                )

    }
}

/*
 * Defines a settings header row that holds a title and an icon drawable resource. getDelegate
 * returns an adapter delegate that inflates the setting item layout and, on each bind, writes the
 * item's title text and icon into it.
 */
package com.altelor.babyweather.page_settings.cells

import androidx.annotation.DrawableRes
import com.altelor.babyweather.databinding.CellSettingItemBinding
import com.altelor.babyweather.util.setDrawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class SettingHeaderCell(
    val title: String,
    @DrawableRes
    val icon: Int,
) : GenericListItem {


    /**
     * Adds the title's hash to the icon resource id, so equal titles with equal icons always give
     * the same value. Int addition wraps on overflow instead of failing.
     */
    override val adapterItemHash: Int
        get() = title.hashCode() + icon

    companion object {

        fun getDelegate(): AdapterDelegate<List<GenericListItem>> =
                adapterDelegateViewBinding<SettingHeaderCell, GenericListItem, CellSettingItemBinding>(
                    { layoutInflater, root ->
                        CellSettingItemBinding.inflate(
                            layoutInflater,
                            root,
                            false
                        )
                    },
                ) {
                    bind {
                        // Bind your data into the views inside the binding block
                        binding.settingTitle.text = item.title
                        binding.settingIcon.setDrawable(item.icon)
                    }
                }
    }

}

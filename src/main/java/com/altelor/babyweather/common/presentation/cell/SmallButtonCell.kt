/*
 * Supplies a small button list cell and the adapter delegate that binds its text, icon and colors
 * and sends taps into a shared UiEvent flow. The caller passes the flow to getDelegate. The
 * delegate sets one click listener per view holder when it is created. Each bind then restyles the
 * button and the row background from the current item.
 */
package com.altelor.babyweather.common.presentation.cell

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellButtonSmallBinding
import com.altelor.babyweather.util.setBackgroundColorRes
import com.altelor.babyweather.util.setIcon
import com.altelor.babyweather.util.setTextAndIconColorRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

class SmallButtonCell(
    val text: String,
    val onClickEvent: UiEvent,
    val icon: Int? = null,
    val color: Int? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null) : GenericListItem {

    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> {
            return adapterDelegateViewBinding<SmallButtonCell, GenericListItem, CellButtonSmallBinding>(
                { inflater, root -> CellButtonSmallBinding.inflate(inflater, root, false) },
                { item, _, _ -> item is SmallButtonCell },
                block = {
                    binding.button.setOnClickListener { event.tryEmit(item.onClickEvent) }
                    bind {
                        // The click listener reads item only when the button is tapped, so a
                        // recycled holder emits the onClickEvent of the item bound last. tryEmit
                        // never suspends, and whether the event is kept depends on the flow's
                        // buffer and subscribers.
                        binding.button.apply {
                            text = item.text
                            setIcon(item.icon)
                            setTextAndIconColorRes(item.textColor)
                            setBackgroundColorRes(item.color)
                        }
                        binding.root.setBackgroundColorRes(item.backgroundColor)
                    }
                },
                layoutInflater = { parent -> LayoutInflater.from(parent.context) }
            )
        }
    }
}

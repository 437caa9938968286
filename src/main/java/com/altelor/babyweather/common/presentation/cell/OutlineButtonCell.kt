/*
 * Describes an outline button list item and builds the adapter delegate that renders it. The
 * delegate receives a shared event flow. A click pushes the bound item's onClickEvent into that
 * flow, and each bind applies the label, icon, colours and enabled state.
 */
package com.altelor.babyweather.common.presentation.cell

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellButtonOutlineBinding
import com.altelor.babyweather.util.disable
import com.altelor.babyweather.util.enable
import com.altelor.babyweather.util.setBackgroundColorRes
import com.altelor.babyweather.util.setIcon
import com.altelor.babyweather.util.setTextAndIconColorRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Outline button item shown in a list.
 *
 * @property text the label of the button
 * @property onClickEvent the event that is emitted when the button is clicked
 */
data class OutlineButtonCell(
    val text: String,
    val onClickEvent: UiEvent,
    val icon: Int? = null,
    val color: Int? = null,
    val textColor: Int? = null,
    val isDisabled: Boolean = false
) : GenericListItem {
    /**
     * The label serves as the item id, so two buttons with the same text get the same id.
     */
    override val adapterItemId: String
        get() = text
    /**
     * Only text and isDisabled feed the hash, so changing just the icon, colours or event leaves
     * it unchanged. Boolean hash codes are 1231 for true and 1237 for false, so toggling
     * isDisabled shifts the hash by 6.
     */
    override val adapterItemHash: Int
        get() = text.hashCode() + isDisabled.hashCode()

    companion object {

        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<OutlineButtonCell, GenericListItem, CellButtonOutlineBinding>(
                { layoutInflater, root ->
                    CellButtonOutlineBinding.inflate(layoutInflater, root, false)
                },
                { item, _, _ -> item is OutlineButtonCell },
                block = {
                    with(binding.button) {
                        // The listener is set once per view holder but reads item when the click
                        // happens. A recycled view therefore emits the event of the item it is
                        // currently bound to.
                        setOnClickListener { event.tryEmit(item.onClickEvent) }
                        bind {
                            text = item.text
                            setIcon(item.icon)
                            setTextAndIconColorRes(item.textColor)
                            setBackgroundColorRes(item.color)
                            // Both branches are needed because views are recycled. A view last
                            // bound to a disabled button must be enabled again explicitly.
                            if (item.isDisabled) disable() else enable()
                        }
                    }
                },
                layoutInflater = { parent -> LayoutInflater.from(parent.context) },
            )
    }
}

/*
 * Describes a button row for a RecyclerView list and supplies the adapter delegate that draws it.
 * The delegate inflates the binding and accepts only ButtonCell items. On each bind it copies the
 * item's text, icon, colours and enabled state onto the button. A click emits the item's UiEvent
 * into the shared flow passed to getDelegate.
 */
package com.altelor.babyweather.common.presentation.cell

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellButtonBinding
import com.altelor.babyweather.util.disable
import com.altelor.babyweather.util.enable
import com.altelor.babyweather.util.setBackgroundColorRes
import com.altelor.babyweather.util.setIcon
import com.altelor.babyweather.util.setTextAndIconColorRes
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.presentation.setSafeOnClickListener
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

data class ButtonCell(
    val text: String,
    val onClickEvent: UiEvent,
    val icon: Int? = null,
    val color: Int? = null,
    val textColor: Int? = null,
    val backgroundColor: Int? = null,
    val isEnabled: Boolean = true,
    val interval: Int = 100
) : GenericListItem {

    /**
     * The text is the identity, so two buttons with the same text count as the same list item.
     */
    override val adapterItemId: String get() = text

    /**
     * Only text and isEnabled feed the hash, so a change to the icon, colours or event alone
     * leaves it unchanged.
     */
    override val adapterItemHash: Int get() = text.hashCode() + isEnabled.hashCode()

    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<ButtonCell, GenericListItem, CellButtonBinding>(
                { inflater, container -> CellButtonBinding.inflate(inflater, container, false) },
                { item, _, _ -> item is ButtonCell },
                block = {
                    bind {
                        binding.apply {
                            // tryEmit does not suspend; it returns false when the flow cannot take
                            // the event, and that result is not used here.
                            button.setSafeOnClickListener(item.interval) {
                                event.tryEmit(item.onClickEvent)
                            }
                            button.text = item.text
                            button.setIcon(item.icon)
                            button.setTextAndIconColorRes(item.textColor)
                            button.setBackgroundColorRes(item.color)
                            // Both branches set the state on every bind, so a recycled view never
                            // keeps the previous item's enabled state.
                            if (item.isEnabled) button.enable() else button.disable()
                            root.setBackgroundColorRes(item.backgroundColor)
                        }
                    }
                },
                layoutInflater = { container -> LayoutInflater.from(container.context) }
            )
    }
}

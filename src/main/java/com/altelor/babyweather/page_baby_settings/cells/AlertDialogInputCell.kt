/*
 * A list item shown as a text field styled like a button. Tapping it runs the item's clickFunc
 * with the shared event flow, emits HideKeyboardOutput and then focuses the field. The field's
 * focus switches its end icon between a pencil and a check. Each bind copies the hint and current
 * value into the field.
 */
package com.altelor.babyweather.page_baby_settings.cells

import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.databinding.CellTextInputLookingButtonBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

class AlertDialogInputCell (val hint: String, val clickFunc: (MutableSharedFlow<UiEvent>) -> Unit, val currentValue: String? = null ) : GenericListItem {

    /**
     * Changing hint or currentValue changes the hash.
     */
    override val adapterItemHash: Int get() {
        return (hint+clickFunc+currentValue).hashCode()
    }

    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>) =
            adapterDelegateViewBinding<AlertDialogInputCell, GenericListItem, CellTextInputLookingButtonBinding>({
                layoutInflater, root -> CellTextInputLookingButtonBinding.inflate(layoutInflater, root, false)
            }) {
                // Pencil when the field loses focus, check when it gains focus.
                binding.textInputLayout.textInput.setOnFocusChangeListener { v, hasFocus -> if(!hasFocus){binding.textInputLayout.text.setEndIconDrawable(binding.textInputLayout.textInput.context.getDrawable(R.drawable.ic_pencil))} else {binding.textInputLayout.text.setEndIconDrawable(binding.textInputLayout.textInput.context.getDrawable(R.drawable.ic_check))} }
                // tryEmit never suspends, so the event is dropped if the flow cannot take it at
                // once.
                binding.clickableArea.setOnClickListener {  item.clickFunc(event); event.tryEmit(HideKeyboardOutput); binding.textInputLayout.textInput.requestFocus()  }

                bind {
                    binding.textInputLayout.textInput.setHint(item.hint)
                    // A null value clears text left over from a recycled view.
                    item.currentValue?.let{
                        binding.textInputLayout.textInput.setText(it)
                    } ?: binding.textInputLayout.textInput.setText(null)
                }
            }
    }
}

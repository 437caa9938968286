/*
 * A list item for a labeled text field, with the adapter delegate that renders it. The delegate
 * inflates CellTextInputBinding and wires the listeners once per view holder. Each edit goes to
 * the item's onTextChanged callback together with the shared event flow. bind pushes the item's
 * label, stored text and keyboard request into the view.
 */
package com.altelor.babyweather.page_baby_settings.cells

import androidx.core.widget.doAfterTextChanged
import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.ShowKeyboardOutput
import com.altelor.babyweather.databinding.CellTextInputBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

class TextInputCell(
    val label: String,
    val onTextChanged: (String, MutableSharedFlow<UiEvent>) -> Unit,
    val currentText: String? = null,
    val showKeyboard: Boolean = false,
) : GenericListItem {

    // The typed text is left out, so typing does not re-bind the cell
    override val adapterItemHash: Int
        get() = (label + showKeyboard).hashCode()

    companion object {
        // Every cell built by this delegate shares the given flow, both for onTextChanged calls
        // and for ShowKeyboardOutput.
        fun getDelegate(event: MutableSharedFlow<UiEvent>) =
            adapterDelegateViewBinding<TextInputCell, GenericListItem, CellTextInputBinding>({
                layoutInflater, root -> CellTextInputBinding.inflate(layoutInflater, root, false)
            }) {
                binding.textInput.setOnFocusChangeListener { _, hasFocus -> binding.text.setEndIconDrawable(if (hasFocus) R.drawable.ic_check else R.drawable.ic_pencil) }
                // Only edits made while focused are reported. The setText in bind runs only
                // without focus, so it is not echoed back as an edit.
                binding.textInput.doAfterTextChanged { if (binding.textInput.hasFocus()) item.onTextChanged(it.toString(), event) }

                bind {
                    binding.text.hint = item.label
                    // Only a field the user is not editing takes the stored text
                    if (!binding.textInput.hasFocus() && binding.textInput.text.toString() != (item.currentText ?: "")) {
                        binding.textInput.setText(item.currentText)
                    }
                    // The keyboard event is sent only if focus was actually gained. tryEmit does
                    // not suspend, so the event is not delivered when the flow cannot take it at
                    // once.
                    if (item.showKeyboard && binding.textInput.requestFocus()) event.tryEmit(ShowKeyboardOutput)
                }
            }
    }
}

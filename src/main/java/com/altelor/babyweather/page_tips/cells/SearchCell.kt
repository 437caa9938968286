/*
 * Builds a list item for a search field and the adapter delegate that connects its views to a
 * shared event flow. Text typed while the input has focus is emitted as search events. The cancel
 * button clears focus and text, then emits hide-keyboard and cancel events. In bind, the item's
 * method and id decide whether to focus or unfocus the field, and reDraw raises id so the item's
 * hash changes.
 */
package com.altelor.babyweather.page_tips.cells

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import androidx.core.view.doOnPreDraw
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.databinding.CellSearchBinding
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.visible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

data class SearchCell(
    val page: Page,
    val hintText: String = page.searchCellHintText,
    val buttonText: String = page.searchCellButtonText,
    val searchText: String? = null,
    val method: SearchCellMethod? = null,
    val id: Int = 0,
) : GenericListItem {

    companion object {
        /**
         * Listeners are set once per view holder in this block. Only bind runs again for each
         * item, so the listeners reach the current state through the holder.
         */
        fun getDelegate(
            event: MutableSharedFlow<UiEvent>,
        ) = adapterDelegateViewBinding<SearchCell, GenericListItem, CellSearchBinding>(
            { layoutInflater, root -> CellSearchBinding.inflate(layoutInflater, root, false) }
        ) {

            // unFocus runs before the text is cleared, so the input is no longer focused when
            // setText triggers the watcher and no search event is sent for the empty text. The
            // button is hidden here because unFocus checks the text before it is cleared.
            binding.cancelButton.setOnClickListener {
                unFocus(this)
                event.tryEmit(HideKeyboardOutput)
                event.tryEmit(SearchCancelEvent)
                binding.cancelButton.gone()
                binding.searchTextInput.setText("")
            }

            binding.searchTextInput.apply {
                setOnKeyListener { _, keyCode, keyEvent ->
                    if ((keyEvent.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                        event.tryEmit(HideKeyboardOutput)
                        return@setOnKeyListener true
                    }
                    return@setOnKeyListener false
                }

                setOnClickListener {
                    focus(this@adapterDelegateViewBinding)
                }

                this.addTextChangedListener(
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) = Unit

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) = Unit

                        // Emitting only while focused stops the setText calls in bind and in the
                        // cancel handler from sending search events.
                        override fun afterTextChanged(s: Editable?) {
                            if (binding.searchTextInput.isFocused)
                                event.tryEmit(SearchEvent(s.toString()))
                        }
                    }
                )

                // Keeps the cancel button in step with focus: it is shown on focus and hidden on
                // blur when the text is blank.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) focus(this@adapterDelegateViewBinding)
                    else unFocus(this@adapterDelegateViewBinding)
                }
            }

            binding.searchIcon.setOnClickListener {
                focus(this)
            }

            bind {
                binding.searchTextInput.setText(item.searchText ?: "")
                binding.searchTextInput.hint = item.hintText
                binding.cancelButton.text = item.buttonText

                // Waits for the next pre-draw so focus handling acts on a laid-out view. With no
                // method, a positive id (set by reDraw) unfocuses, while id 0 leaves focus as it
                // is.
                binding.searchTextInput.doOnPreDraw {
                    when (item.method) {
                        SearchCellMethod.FOCUS -> focus(this@adapterDelegateViewBinding)
                        SearchCellMethod.UNFOCUS -> unFocus(this@adapterDelegateViewBinding)
                        else -> if (item.id > 0) unFocus(this@adapterDelegateViewBinding)
                    }
                }
            }
        }

        private fun focus(holder: AdapterDelegateViewBindingViewHolder<SearchCell, CellSearchBinding>) =
            holder.run {
                binding.cancelButton.visible()
            }

        private fun unFocus(holder: AdapterDelegateViewBindingViewHolder<SearchCell, CellSearchBinding>) =
            holder.run {
                // The cancel button stays visible if text remains, so a filled search can still be
                // cancelled.
                binding.searchText.clearFocus()
                binding.searchTextInput.clearFocus()
                if (binding.searchTextInput.text.isNullOrBlank()) binding.cancelButton.gone()
            }
    }

    /**
     * A null method hashes to 0, so a redrawn item with id 2 and no method gives 2.
     */
    override val adapterItemHash: Int get() = method.hashCode() + id
    /**
     * Clears method and raises id, so bind takes the id-based unfocus branch.
     */
    fun reDraw() = copy(method = null, id = id + 1)
    fun setMethod(method: SearchCellMethod?) = copy(method = method)

}

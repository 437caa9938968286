/*
 * Renders a list row of filter tags. The delegate built here inflates the cell layout and, on each
 * bind, rebuilds one selectable tag view per entry. Taps on those tag views are reported as
 * TagFilterEvent values on the shared event flow that the caller passes in.
 */
package com.altelor.babyweather.page_tips.cells

import com.altelor.babyweather.databinding.CellTipsFilterBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding

import hu.altelor.presentation.darkmode.DarkMode
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem

import kotlinx.coroutines.flow.MutableSharedFlow

data class FilterCell(
    val tags: List<SelectableTag>,
    val themeMode: DarkMode,
    val searching: Boolean = false,
) : GenericListItem {

    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<FilterCell, GenericListItem, CellTipsFilterBinding>(
                { layoutInflater, root -> CellTipsFilterBinding.inflate(layoutInflater, root, false) }
            ) {
                fun onBind() {
                    // Clear the flexbox first, because a recycled holder still contains the tag
                    // views from its previous item, and without this the tags would pile up on
                    // every bind.
                    binding.filterFlexbox.removeAllViews()
                    item.tags.forEach { tag ->
                        binding.filterFlexbox.addView(
                            TagViewSelectable(
                                item = tag.tag,
                                appTheme = item.themeMode,
                                context = this.context,
                                isAvailable = tag.isAvailable,
                                isSearching = item.searching,
                                callback = { event.tryEmit(TagFilterEvent(tag.tag.id)) },
                                isPicked = tag.isPicked,
                                isClickableTag = tag.isAvailable
                            )
                        )
                    }
                }

                // The adapter calls bind each time it shows a FilterCell, with item set to that
                // cell.
                bind { onBind() }
            }
    }
}

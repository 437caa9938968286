/*
 * Shows a page title as a list header: HeaderTitleCell holds a Page and a title that defaults to
 * its titleText, and getDelegate inflates CellHeaderTitleBinding and writes that title into it.
 */
package com.altelor.babyweather.common.presentation.cell

import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.databinding.CellHeaderTitleBinding
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class HeaderTitleCell(
    val page: Page,
    val title: String = page.titleText
) : GenericListItem {

    /**
     * The hash comes from the title alone, not from the page.
     */
    override val adapterItemHash: Int
        get() = title.hashCode()

    companion object {
        fun getDelegate() =
            adapterDelegateViewBinding<HeaderTitleCell, GenericListItem, CellHeaderTitleBinding>(
                { inflater, root -> CellHeaderTitleBinding.inflate(inflater, root, false) }
            ) {
                bind {
                    binding.title.text = item.title
                }
            }
    }

}

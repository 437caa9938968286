/*
 * Picks the list items of the sub-page at the selected index; the index must lie within the list,
 * or the lookup throws.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.page_baby_settings.tabs.SubPageModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem

internal class SelectedPageItemsCombiner :
    suspend (List<SubPageModel>, Int) -> List<GenericListItem> {
    override suspend fun invoke(
        list: List<SubPageModel>,
        index: Int,
    ): List<GenericListItem> {
        return list[index].items
    }
}

/*
 * Defines the contract for list adapters: replace or inspect the item list, refresh one position,
 * and register item delegates, including a fallback delegate.
 */
package hu.altelor.recyclerview.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.recyclerview.genericlistitem.GenericListItem

interface GenericListAdapter {
    val listItems: List<GenericListItem>
    fun updateData(list: List<GenericListItem>)
    fun notifyItemUpdate(pos: Int)
    fun setFallbackDelegate(delegate: AdapterDelegate<List<GenericListItem>>)
    fun addDelegates(vararg delegates: AdapterDelegate<List<GenericListItem>>)

    fun getItemsCount(): Int
}

/*
 * Backs a RecyclerView with delegate-rendered GenericListItem rows and replaces the whole list on
 * each update; delegates can be added, or a fallback set, after construction.
 */
package hu.altelor.recyclerview.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/** Shows the list as it is given, without diffing. */
class BasicListAdapter(vararg delegates: AdapterDelegate<List<GenericListItem>>) :
    ListDelegationAdapter<List<GenericListItem>>(*delegates), GenericListAdapter {

    /**
     * Items stay null until the first updateData, so callers get an empty list until then.
     */
    override val listItems: List<GenericListItem>
        get() = items ?: emptyList()

    override fun updateData(list: List<GenericListItem>) {
        items = list
        // With no diff, every visible row is rebound and no change animations run.
        notifyDataSetChanged()
    }

    override fun notifyItemUpdate(pos: Int) = notifyItemChanged(pos)

    override fun setFallbackDelegate(delegate: AdapterDelegate<List<GenericListItem>>) {
        delegatesManager.setFallbackDelegate(delegate)
    }

    override fun addDelegates(vararg delegates: AdapterDelegate<List<GenericListItem>>) {
        delegates.forEach { delegatesManager.addDelegate(it) }
    }

    override fun getItemsCount() = itemCount
}

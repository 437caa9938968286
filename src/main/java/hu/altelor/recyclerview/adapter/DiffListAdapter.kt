/*
 * Backs a RecyclerView with delegate-rendered GenericListItem rows and diffs each new list
 * asynchronously, so only rows that changed are rebound or animated.
 */
package hu.altelor.recyclerview.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/** Diffs each new list against the shown one by [GenericListItem.adapterItemId] and [GenericListItem.adapterItemHash]. */
class DiffListAdapter(vararg delegates: AdapterDelegate<List<GenericListItem>>) :
    AsyncListDifferDelegationAdapter<GenericListItem>(ItemCallback, *delegates), GenericListAdapter {

    /**
     * While a diff is running, this still returns the previous list.
     */
    override val listItems: List<GenericListItem>
        get() = items

    override fun updateData(list: List<GenericListItem>) {
        // The differ computes the diff off the main thread and sends the change notifications
        // itself, so no notify call follows.
        items = list
    }

    override fun notifyItemUpdate(pos: Int) = notifyItemChanged(pos)

    override fun setFallbackDelegate(delegate: AdapterDelegate<List<GenericListItem>>) {
        delegatesManager.setFallbackDelegate(delegate)
    }

    override fun addDelegates(vararg delegates: AdapterDelegate<List<GenericListItem>>) {
        delegates.forEach { delegatesManager.addDelegate(it) }
    }

    override fun getItemsCount() = itemCount

    private object ItemCallback : DiffUtil.ItemCallback<GenericListItem>() {
        /**
         * With the default id, which is the class name, any two items of the same class count as
         * the same row.
         */
        override fun areItemsTheSame(oldItem: GenericListItem, newItem: GenericListItem) =
            oldItem.adapterItemId == newItem.adapterItemId

        /**
         * Equal hashes mean no rebind, so a content change that keeps the hash the same is not
         * redrawn.
         */
        override fun areContentsTheSame(oldItem: GenericListItem, newItem: GenericListItem) =
            oldItem.adapterItemHash == newItem.adapterItemHash
    }
}

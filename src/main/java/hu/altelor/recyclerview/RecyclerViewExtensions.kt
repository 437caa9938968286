package hu.altelor.recyclerview

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import hu.altelor.recyclerview.adapter.BasicListAdapter
import hu.altelor.recyclerview.adapter.DiffListAdapter
import hu.altelor.recyclerview.adapter.GenericListAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/**
 * Sets up the RecyclerView with the given [GenericListAdapter], [RecyclerView.LayoutManager], and different delegates.
 *
 * @param recyclerView The RecyclerView to set up
 * @param manager The LayoutManager to use
 * @param items The items to display
 * @param delegates The delegates for the [GenericListAdapter]
 * @return The [GenericListAdapter] of the RecyclerView
 */
fun Fragment.setupRecyclerView(
    recyclerView: RecyclerView,
    manager: RecyclerView.LayoutManager? = null,
    useDiffUtil: Boolean = false,
    adapter: GenericListAdapter? = null,
    items: LiveData<List<GenericListItem>>,
    vararg delegates: AdapterDelegate<List<GenericListItem>>,
): GenericListAdapter {
    // A supplied adapter is used as is, so manager, useDiffUtil and delegates are ignored and the
    // RecyclerView is not set up here.
    val listAdapter = adapter ?: recyclerView.setup(
        manager = manager,
        useDiffUtil = useDiffUtil,
        delegates = *delegates
    )
    // viewLifecycleOwner throws unless the Fragment's view exists, so call this after the view is
    // created; updates stop when the view is destroyed.
    items.observe(viewLifecycleOwner) { listAdapter.updateData(it) }
    return listAdapter
}

/**
 * Sets up the RecyclerView with a new [GenericListAdapter], the given [RecyclerView.LayoutManager], and different delegates.
 *
 * @param manager The LayoutManager to use
 * @param delegates The delegates for the [GenericListAdapter]
 * @return The [GenericListAdapter] of the RecyclerView
 */
fun RecyclerView.setup(
    manager: RecyclerView.LayoutManager? = null,
    useDiffUtil: Boolean = false,
    viewPool: RecyclerView.RecycledViewPool? = null,
    vararg delegates: AdapterDelegate<List<GenericListItem>>,
): GenericListAdapter {
    viewPool?.let { setRecycledViewPool(it) }
    val adapter = if (useDiffUtil) {
        DiffListAdapter(*delegates)
    } else {
        BasicListAdapter(*delegates)
    }
    // An already set layout manager is kept and the argument is dropped, so with neither set the
    // list has no layout manager.
    if (layoutManager == null && manager != null) {
        layoutManager = manager
    }
    setAdapter(adapter)
    return adapter
}

/*
 * Serves a fixed list to a drop-down and skips ArrayAdapter's usual text matching.
 */
package hu.altelor.presentation.view.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** An [ArrayAdapter] whose filter keeps every item, so a drop-down always lists them all. */
class NoFilterArrayAdapter(
    context: Context,
    @LayoutRes cellLayout: Int,
    private val items: List<Any>,
    @IdRes textId: Int,
) : ArrayAdapter<Any>(context, cellLayout, textId, items) {

    override fun getFilter(): Filter = object : Filter() {
        // Returns the constructor's list for any constraint, null or empty included, so typing
        // never narrows the choices.
        override fun performFiltering(constraint: CharSequence?) =
            FilterResults().apply { values = items; count = items.size }

        // Nothing was removed from the adapter, so a refresh is enough and the results need not be
        // copied in.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) = notifyDataSetChanged()
    }
}

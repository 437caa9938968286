/*
 * Renders a titled row of choices using a nested RecyclerView inside a parent list. The inner list
 * is set up once per view holder with the BabySettingsItemCell delegate. On each bind the title is
 * set, a grid layout manager sized to the item count is installed, and the items are pushed into
 * the inner adapter.
 */
package com.altelor.babyweather.page_baby_settings.cells.for_later

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.altelor.babyweather.databinding.CellBabySettingsRecyclerBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import hu.altelor.recyclerview.setup
import kotlinx.coroutines.flow.MutableSharedFlow

class ChooserCell(
    val title: String,
    val items: List<BabySettingsItemCell>
) :
    GenericListItem {

    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<ChooserCell, GenericListItem, CellBabySettingsRecyclerBinding>(
                { layoutInflater: LayoutInflater, root: ViewGroup -> CellBabySettingsRecyclerBinding.inflate(layoutInflater, root, false) },
                on = { item, _, _ -> item is ChooserCell },
                block =
                {
                    val itemAdapter = binding.chooserItemRecyclerView.setup(
                        delegates = *arrayOf(BabySettingsItemCell.delegate)
                    )

                    bind {
                        with(binding) {

                            title.text = item.title

                            // One column per item, each item spans a single column
                            chooserItemRecyclerView.layoutManager = GridLayoutManager(
                                context,
                                item.items.size
                            ).apply {
                                spanSizeLookup = object :

                                    GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int): Int {
                                        return 1
                                    }
                                }
                            }
                            // The layout manager is replaced on each bind because a recycled
                            // holder may previously have shown a chooser with a different number
                            // of items.
                            itemAdapter.updateData(item.items)
                        }
                    }
                },
            )

    }
}

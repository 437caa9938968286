/*
 * Wraps one piece of clothing as a list item and supplies the adapter delegate that binds it to
 * its row layout. On binding, the delegate shows or hides the row, picks a local drawable or a URL
 * image, and sets the label. A click on a visible row emits a click event into the shared flow,
 * carrying the item and the on-screen centre of the bg view. The placeholders list supplies
 * drawable-only cells, and getCenterPosition computes the centre coordinates.
 */
package com.altelor.babyweather.page_dashboard.cells

import android.view.View
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.PieceOfClothing
import com.altelor.babyweather.databinding.CellDashboardPieceOfClothingBinding
import com.altelor.babyweather.util.invisible
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.prepareLayoutForSharedElementsTransition
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.visible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.presentation.setSafeOnClickListener
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

data class PieceOfClothingCell(
    val model: PieceOfClothing,
    val sharedElementsTransitionId: String? = null,
    val hide: Boolean = false,
) : GenericListItem {

    /**
     * The id comes from the name alone, so two cells with equal names get the same id.
     */
    override val adapterItemId: String
        get() = model.name

    /**
     * Only name and hide feed the hash, so changing res, imageUrl or the transition id leaves it
     * unchanged.
     */
    override val adapterItemHash: Int
        get() = model.name.hashCode() + hide.hashCode()

    companion object {

        // This is a getter, so each read builds seven new cells in a fresh random order;
        // placeholders 1, 2 and 3 appear twice each.
        val placeholders: List<PieceOfClothingCell>
            get() = listOf(
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_0)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_1)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_2)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_2)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_3)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_1)),
                PieceOfClothingCell(PieceOfClothing(res = R.drawable.cloth_placeholder_3)),
            ).shuffled()

        fun getDelegate(
            events: MutableSharedFlow<UiEvent>,
        ): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<PieceOfClothingCell, GenericListItem, CellDashboardPieceOfClothingBinding>(
                { layoutInflater, root -> CellDashboardPieceOfClothingBinding.inflate(layoutInflater, root, false) }
            ) {
                bind {
                    binding.apply {
                        if (item.hide)
                            root.invisible()
                        else
                            root.visible()
                        if (item.sharedElementsTransitionId != null)
                            prepareLayoutForSharedElementsTransition(item.sharedElementsTransitionId!!)
                        // A non-null res wins over imageUrl; the URL path falls back to the
                        // generic clothing placeholder.
                        if (item.model.res != null)
                            image.setDrawable(item.model.res)
                        else
                            image.loadImageFromUrl(item.model.imageUrl, R.drawable.ic_clothing_placeholder)
                        text.setText(item.model.name)
                        root.setSafeOnClickListener(350) {
                            // Hidden rows stay bound but ignore clicks, because hide is read from
                            // the bound item when the click fires.
                            if (!item.hide)
                                // tryEmit does not suspend; if the flow has no free buffer space,
                                // it returns false and the event is lost.
                                events.tryEmit(ClothesItemClickedEvent(item, bg.getCenterPosition()))
                        }
                    }
                }
            }
    }
}

/**
 * getLocationOnScreen gives the top-left corner, and half the measured size is added to it; for
 * example, left 100 and width 60 give x = 130.
 */
internal fun View.getCenterPosition(): Pair<Int, Int> {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    val x = location[0] + (this.measuredWidth / 2)
    val y = location[1] + (this.measuredHeight / 2)
    return Pair(x, y)
}

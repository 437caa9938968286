/*
 * Defines a settings list row that draws a colored separator line, optionally on a card-colored
 * background, with configurable vertical margins. A SeparatorCell only carries resource ids. The
 * adapter delegate from getDelegate inflates the separator layout and, on each bind, resolves
 * those ids against the view's context and applies them to the line and its root.
 */
package com.altelor.babyweather.page_settings.cells

import android.graphics.Color
import com.altelor.babyweather.R
import com.altelor.babyweather.databinding.ViewSettingSeparatorBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.setConstraintMargins
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/**
 * Every parameter is a resource id, not a raw value: color is a color resource and the margins are
 * dimension resources, all resolved only at bind time.
 */
class SeparatorCell(
    val color: Int = R.color.fragment_bg,
    val showBackground: Boolean = true,
    val topMargin: Int = R.dimen.spacing_0,
    val bottomMargin: Int = R.dimen.spacing_0,
) : GenericListItem {


    companion object {

        /**
         * Variant with a transparent background and 10-spacing margins above and below the line.
         */
        fun getDashboardSeparator() = SeparatorCell(
                color = R.color.separator_color,
                showBackground = false,
                topMargin = R.dimen.spacing_10,
                bottomMargin = R.dimen.spacing_10,
            )

        fun getDelegate(): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<SeparatorCell, GenericListItem, ViewSettingSeparatorBinding>(
                { layoutInflater, root ->
                    ViewSettingSeparatorBinding.inflate(
                        layoutInflater,
                        root,
                        false
                    )
                },
            ) {
                bind {
                    // Bind your data into the views inside the binding block
                    binding.separatorLine.setBackgroundColor(
                        context.getColor(
                            item.color
                        )
                    )
                    binding.root.apply {
                        // Both branches set a background, so a recycled view never keeps the
                        // previous item's color.
                        if (item.showBackground)
                            this.setBackgroundColor(this.context.getColor(R.color.card_bg))
                        else
                            this.setBackgroundColor(Color.TRANSPARENT)
                    }
                    // getDimensionPixelSize turns each dimension resource into whole pixels before
                    // the margins are applied to the line.
                    binding.separatorLine.setConstraintMargins(
                        top = context.resources.getDimensionPixelSize(item.topMargin),
                        bottom = context.resources.getDimensionPixelSize(item.bottomMargin),
                    )
                }
            }
    }

}

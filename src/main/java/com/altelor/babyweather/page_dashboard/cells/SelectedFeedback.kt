/*
 * Maps each feedback choice to three icon colours, in the order cold, right and hot. A chosen
 * option keeps only its own colour and greys out the other two, while NONE shows all three
 * colours.
 */
package com.altelor.babyweather.page_dashboard.cells

import android.content.Context
import com.altelor.babyweather.R

/**
 * Apart from NONE's -1, each index equals that option's position in the colour list.
 */
enum class SelectedFeedback(val index: Int) {
    NONE(-1), TOO_COLD(0), JUST_RIGHT(1), TOO_HOT(2);

    fun getIconColors(context: Context): List<Int> {
        val disabled = context.getColor(R.color.disabled_icon)

        return when (this) {
            NONE -> listOf(
                context.getColor(R.color.cold_icon),
                context.getColor(R.color.right_icon),
                context.getColor(R.color.hot_icon)
            )
            TOO_COLD -> listOf(context.getColor(R.color.cold_icon), disabled, disabled)
            JUST_RIGHT -> listOf(disabled, context.getColor(R.color.right_icon), disabled)
            TOO_HOT -> listOf(disabled, disabled, context.getColor(R.color.hot_icon))
        }
    }
}

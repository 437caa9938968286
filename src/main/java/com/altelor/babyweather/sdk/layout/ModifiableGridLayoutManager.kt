package com.altelor.babyweather.sdk.layout

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * [GridLayoutManager] whose vertical scrolling can be switched off (while a card of the list is swiped).
 */
class ModifiableGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    private var isScrollEnabled = true

    fun setScrollEnabled(isEnabled: Boolean) {
        isScrollEnabled = isEnabled
    }

    override fun canScrollVertically(): Boolean = isScrollEnabled && super.canScrollVertically()
}

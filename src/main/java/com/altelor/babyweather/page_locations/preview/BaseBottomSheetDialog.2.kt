package com.altelor.babyweather.page_locations.preview

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.isBottomSheetOpen(): Boolean {
    return state == BottomSheetBehavior.STATE_EXPANDED
}

fun View.hasBottomSheetOpen(): Boolean {
    val bottomSheetBehavior = BottomSheetBehavior.from(rootView)
    return bottomSheetBehavior.isBottomSheetOpen()
}

fun BottomSheetBehavior<*>.closeBottomSheet() {
    isDraggable = true
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.closeBottomSheetIfOpen(): Boolean {
    val closed =  when (state) {
        BottomSheetBehavior.STATE_EXPANDED -> {
            closeBottomSheet()
            false
        }
        else -> true
    }

    return closed
}

fun View.closeBottomSheetIfOpen(): Boolean {
    val bottomSheetBehavior = BottomSheetBehavior.from(rootView)
    return bottomSheetBehavior.closeBottomSheetIfOpen()
}

fun View.openAndStickBottomSheet() {
    val behavior = BottomSheetBehavior.from(rootView)
    if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    behavior.isDraggable = false
}

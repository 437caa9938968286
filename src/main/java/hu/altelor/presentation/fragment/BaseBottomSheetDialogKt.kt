/*
 * Extension helpers that treat a bottom sheet as open only when it is expanded and close it by
 * collapsing; a true result means nothing needed closing.
 */
@file:JvmName("BaseBottomSheetDialogKt")

package hu.altelor.presentation.fragment

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

fun BottomSheetBehavior<*>.isBottomSheetOpen(): Boolean {
    return state == BottomSheetBehavior.STATE_EXPANDED
}

fun View.hasBottomSheetOpen(): Boolean {
    return BottomSheetBehavior.from(this).isBottomSheetOpen()
}

fun BottomSheetBehavior<*>.closeBottomSheet() {
    // Dragging is re-enabled first, undoing openAndStickBottomSheet, so the collapsed sheet can be
    // moved again.
    isDraggable = true
    state = BottomSheetBehavior.STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.closeBottomSheetIfOpen(): Boolean {
    return if (state == BottomSheetBehavior.STATE_EXPANDED) {
        closeBottomSheet()
        false
    } else {
        true
    }
}

fun View.closeBottomSheetIfOpen(): Boolean {
    return BottomSheetBehavior.from(this).closeBottomSheetIfOpen()
}

fun View.openAndStickBottomSheet() {
    BottomSheetBehavior.from(this).apply {
        // Only a collapsed sheet is expanded; in any other state the sheet keeps its state but is
        // still locked against dragging.
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        isDraggable = false
    }
}

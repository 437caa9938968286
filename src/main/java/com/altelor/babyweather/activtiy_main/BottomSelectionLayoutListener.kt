/*
 * Defers moving the current navigation selection until the bottom navigation bar has finished a
 * global layout pass, then detaches itself so later layouts leave the selection alone.
 */
package com.altelor.babyweather.activtiy_main

import android.view.ViewTreeObserver
import com.altelor.babyweather.common.activity_main.NavigationIconSelection

class BottomSelectionLayoutListener(
    private val activity: MainActivity,
    private val currentSelection: NavigationIconSelection
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // One-shot: runs once after the bottom navigation has been laid out
        activity.binding.bottomNavigation.viewTreeObserver.removeOnGlobalLayoutListener(this)

        currentSelection.moveBottomSelection(activity.binding.bottomNavigation, false)
    }
}

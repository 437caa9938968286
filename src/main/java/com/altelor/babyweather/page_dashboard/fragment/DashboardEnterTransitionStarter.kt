package com.altelor.babyweather.page_dashboard.fragment

import android.view.View

/**
 * Runnable that starts a postponed enter transition for the fragment.
 * It is run when the view is about to be drawn.
 */
class DashboardEnterTransitionStarter(
    private val view: View,
    private val fragment: DashboardFragment
) : Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}

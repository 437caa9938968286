/*
 * Runnable that resumes the given fragment's postponed enter transition whenever it runs.
 */
package com.altelor.babyweather.page_locations.fragment

import android.view.View

class LocationsEnterTransitionStarter(
    private val view: View, private val fragment: LocationsFragment
) : Runnable {

    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}

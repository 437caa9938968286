/*
 * Supplies the fragment's arguments Bundle when invoked.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class DashboardArgumentsProducer(
    private val fragment: Fragment
) : Function0<Bundle> {

    /**
     * Null arguments throw IllegalStateException rather than yielding an empty Bundle.
     */
    override fun invoke() = fragment.arguments
        ?: error("Fragment ${fragment} has null arguments")
}

/*
 * Turns the stream of main actions into a stream of bottom navigation visibility flags.
 */
package com.altelor.babyweather.activtiy_main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomNavigationVisibilityFlow(private val upstream: Flow<MainAction>) : Flow<Boolean> {
    /**
     * Actions other than show or hide emit nothing downstream.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(collector = MainViewModelBottomNavCollector(collector = collector))
}

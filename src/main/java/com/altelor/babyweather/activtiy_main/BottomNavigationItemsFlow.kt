/*
 * Exposes a baby list flow as a flow of navigation items by wrapping each downstream collector in
 * the mapping collector.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.models.BottomNavigationChildItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomNavigationItemsFlow(
    private val upstream: Flow<List<Baby>>
) : Flow<List<BottomNavigationChildItem>> {
    /**
     * Each collect call collects upstream again through a new mapping collector, so the mapping
     * runs per collection.
     */
    override suspend fun collect(collector: FlowCollector<List<BottomNavigationChildItem>>) =
        upstream.collect(collector = BottomNavigationItemsCollector(collector = collector))
}

/*
 * Maps each list of babies to bottom navigation items, one per baby with its profile colour and
 * picture, keeping list order.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.models.BottomNavigationChildItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Every upstream emission causes exactly one downstream emission, so an empty list still yields
 * one item rather than nothing.
 */
class BottomNavigationItemsCollector(
    private val collector: FlowCollector<List<BottomNavigationChildItem>>
) : FlowCollector<List<Baby>> {
    // Without any baby a single default home item is shown
    override suspend fun emit(value: List<Baby>) = collector.emit(
        if (value.isEmpty()) listOf(BottomNavigationChildItem(ProfileColor.Blue.res, R.drawable.ic_home)) else
            value.map { BottomNavigationChildItem(it.profileColor.res, it.profilePicture.drawable) })
}

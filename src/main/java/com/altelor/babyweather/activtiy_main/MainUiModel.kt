/*
 * Bottom navigation state: baby entries, last baby index and whether the bar shows.
 */
package com.altelor.babyweather.activtiy_main

import com.altelor.babyweather.common.models.BottomNavigationChildItem

data class MainUiModel(
    val lastBabyIdx: Int,
    val navigationBabies: List<BottomNavigationChildItem>,
    val showBottomNavigation: Boolean
)

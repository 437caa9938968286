/*
 * Shared timing and stretch constants for the bottom bar, plus the main fragment ids.
 */
package com.altelor.babyweather.common.activity_main

import com.altelor.babyweather.R

internal const val ANIMATION_TIME = 300L

internal const val STRETCH_DISTANCE_RATIO = 0.05F

val listOfMainFragments = listOf(R.id.dashboardFragment, R.id.tipsFragment, R.id.settingsFragment)

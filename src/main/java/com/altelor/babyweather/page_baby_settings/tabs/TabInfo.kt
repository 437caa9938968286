package com.altelor.babyweather.page_baby_settings.tabs

/**
 * Data class for tab information
 */
data class TabInfo(
    val id: Int,
    val state: TabState,
    val title: String,
    val icon: Int
)

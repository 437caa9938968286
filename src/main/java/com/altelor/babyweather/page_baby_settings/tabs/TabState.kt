package com.altelor.babyweather.page_baby_settings.tabs

/**
 * Enum representing the state of a tab
 */
enum class TabState {
    SELECTED,
    DESELECTED,
    /**
     * TabInfo carries exactly one of these states for each tab.
     */
    DISABLED
}

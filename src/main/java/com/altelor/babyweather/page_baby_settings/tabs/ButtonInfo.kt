/*
 * Holds a button's label, enabled flag, current tab and optional next-page index.
 */
package com.altelor.babyweather.page_baby_settings.tabs

data class ButtonInfo (
    val nextPage: Int?,
    val text: String,
    val isEnabled: Boolean,
    val currentPage: SubPageTag,
)

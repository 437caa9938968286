/*
 * Styles a MaterialButton used as a tab according to its TabState. A selected tab gets the primary
 * background with button text colour, and a deselected one a transparent background with primary
 * text. Both are enabled. A disabled tab gets a transparent background with disabled text, and the
 * button is disabled. Any other state leaves the button as it was.
 */
package com.altelor.babyweather.page_baby_settings.tabs

import com.altelor.babyweather.R
import com.altelor.babyweather.util.disable
import com.altelor.babyweather.util.enable
import com.altelor.babyweather.util.setBackgroundColorRes
import com.altelor.babyweather.util.setTextAndIconColorRes
import com.google.android.material.button.MaterialButton

fun MaterialButton.setTabState(state: TabState) {
    when (state) {
        TabState.SELECTED -> {
            setBackgroundColorRes(R.color.button_primary)
            setTextAndIconColorRes(R.color.button_text)
            enable()
        }
        TabState.DESELECTED -> {
            setBackgroundColorRes(R.color.transparent)
            setTextAndIconColorRes(R.color.primary_text)
            enable()
        }
        TabState.DISABLED -> {
            setBackgroundColorRes(R.color.transparent)
            setTextAndIconColorRes(R.color.disabled_text)
            disable()
        }
        else -> {

        }
    }
}

/*
 * Maps each dialog variant to the style resource it is themed with.
 */
package com.altelor.babyweather.util

import com.altelor.babyweather.R

enum class DialogStyle(val res: Int) {
    Danger(R.style.AlertDialog_Danger),
    Default(R.style.AlertDialog_Simple),
    Feedback(R.style.AlertDialog_Feedback)
}

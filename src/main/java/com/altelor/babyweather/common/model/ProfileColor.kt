/*
 * Maps each profile colour option to a colour resource, e.g. Blue to color_sky.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.R

enum class ProfileColor(val res: Int) {
    Orange(R.color.color_orange),
    Blue(R.color.color_sky),
    Green(R.color.color_meadow),
    Purple(R.color.color_violet)
}

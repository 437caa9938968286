package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.page_baby_settings.tabs.SubPageTag

fun Int.getCurrentPage(): SubPageTag {
    return when (this) {
        0 -> SubPageTag.Baby
        1 -> SubPageTag.Palette
        2 -> SubPageTag.Profile
        else -> SubPageTag.Unknown
    }
}

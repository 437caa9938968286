/*
 * Tags for the three settings tabs, plus an extra Unknown value.
 */
package com.altelor.babyweather.page_baby_settings.tabs

enum class SubPageTag {
    Baby,
    Palette,
    Profile,
    Unknown
}

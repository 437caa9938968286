/*
 * Four fixed constants naming disclaimer variants, with no fields or behaviour.
 */
package com.altelor.babyweather.page_dashboard.cells

enum class DisclaimerAnalytics {
    ALWAYS_CHECK, UP_TO_YOU, GO_OUTSIDE, BE_PREPARED
}

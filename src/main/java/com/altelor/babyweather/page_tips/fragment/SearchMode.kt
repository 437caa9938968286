/*
 * Names the search modes, each paired with a fixed analyticsValue string.
 */
package com.altelor.babyweather.page_tips.fragment

enum class SearchMode(val analyticsValue: String) {
    QUERY("query"),
    TAG("tag"),
    BOTH("both")
}

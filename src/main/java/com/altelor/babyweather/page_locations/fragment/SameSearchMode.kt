package com.altelor.babyweather.page_locations.fragment

internal object SameSearchMode : (Boolean, Boolean) -> Boolean {
    override fun invoke(isLoading1: Boolean, isLoading2: Boolean): Boolean = isLoading1 == isLoading2
}

package com.altelor.babyweather.page_locations.fragment

// Delay derived from the length of the given text.
internal object SearchTextDebounce : (String) -> Long {
    /**
     * Example: "abc" (length 3) gives 0, "ab" and "abcd" give 300.
     */
    override fun invoke(it: String): Long = if (it.length % 3 == 0) 0L else 300L
}

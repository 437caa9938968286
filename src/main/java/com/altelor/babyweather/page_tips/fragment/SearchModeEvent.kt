package com.altelor.babyweather.page_tips.fragment

import hu.altelor.presentation.model.UiFragmentEvent

/**
 * Carries the currently-active search [mode] and the selected [tags], if any.
 */
class SearchModeEvent(
    val mode: SearchMode,
    val tags: List<String>? = null,
) : UiFragmentEvent

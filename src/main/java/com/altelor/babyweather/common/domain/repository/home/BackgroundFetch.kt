/*
 * Closed set of background-fetch kinds: Position, Other and Modify each carry a select flag that
 * defaults to false, and None carries nothing.
 */
package com.altelor.babyweather.common.domain.repository.home

sealed interface BackgroundFetch {

    fun simpleName(): String {
        // Returns the runtime class's simple name, such as Position or None, so objects and data
        // classes print the same way.
        return this::class.java.simpleName
    }

    data class Position(val select: Boolean = false) : BackgroundFetch

    data class Other(val select: Boolean = false) : BackgroundFetch

    data class Modify(val select: Boolean = false) : BackgroundFetch

    object None : BackgroundFetch
}

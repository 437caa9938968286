/*
 * Pairs an optional FetchData with a BackgroundFetch that defaults to None when not given.
 */
package com.altelor.babyweather.common.domain.repository.home

data class CloudAction(
    val fetchData: FetchData?,
    val backgroundFetch: BackgroundFetch = BackgroundFetch.None,
)

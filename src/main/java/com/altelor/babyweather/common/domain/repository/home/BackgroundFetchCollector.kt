/*
 * Turns each background fetch request into a change on the location data source. Other and
 * Position requests become location fetches, and a Modify request becomes a switch from position
 * to other; any other value is only logged.
 */
package com.altelor.babyweather.common.domain.repository.home

import kotlinx.coroutines.flow.FlowCollector

internal class BackgroundFetchCollector(private val source: LocationDataSource) :
  FlowCollector<BackgroundFetch> {
  override suspend fun emit(value: BackgroundFetch) {
    source.log("backgroundFetch started", value.toString())
    if (value is BackgroundFetch.Other) {
      // Other requests fetch several locations at once, while the Position branch below fetches a
      // single one.
      source.modifyData(
        FetchLocation(
          locationType = LocationType.OTHER,
          select = value.select,
          singleLocation = false,
        ),
      )
    } else if (value is BackgroundFetch.Position) {
      source.modifyData(
        FetchLocation(
          locationType = LocationType.POSITION,
          select = value.select,
          singleLocation = true,
        ),
      )
    } else if (value is BackgroundFetch.Modify) {
      source.modifyData(ChangePositionToOther())
    }
  }
}

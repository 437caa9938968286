/*
 * Runs one fetch for a location type and writes the result into the data source. A NONE type or a
 * missing cached model ends the job at once. Otherwise loading is raised only when the selected
 * location has that type, and POSITION first resolves a position before one or several locations
 * are fetched. Loading is then cleared, and the given background fetch is passed on through
 * fetchInBackground.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.TIMED_OUT_ID
import hu.altelor.datasource.model.DataSourceChange
import kotlinx.coroutines.CoroutineScope

internal class FetchLocationJob(
  private val type: LocationType,
  private val cachedData: NewLocationRepositoryModel?,
  private val source: LocationDataSource,
  private val locationKey: String?,
  private val singleLocation: Boolean,
  private val backgroundFetch: BackgroundFetch,
  private val select: Boolean,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    if (type == LocationType.NONE) return
    val data = cachedData ?: return
    source.loading.tryEmit(data.selectedLocation.locationType == type)
    val location = when (type) {
      LocationType.POSITION -> source.getPosition(data)
      else -> null
    }
    val id = when (type) {
      // MODIFIED fetches use the model's modified location id instead of the passed key.
      LocationType.MODIFIED -> data.modifiedLocationId
      else -> locationKey
    }
    // A timed out position lookup only selects the placeholder entry instead of fetching
    val newData = if (location == TIMED_OUT_ID) {
      data.selectLocation(TIMED_OUT_ID)
    } else if (!singleLocation) {
      source.fetchMoreLocation(data, location, id)
    } else {
      source.fetchLocation(data, location, id)
    }
    if (newData != null) {
      // The update is applied to the model current at write time, not the snapshot read at the
      // start, and keeps that model's selection unless select is true.
      source.modifyData(
        DataSourceChange.Update { model: NewLocationRepositoryModel? ->
          model?.copy(
            myLocations = newData.myLocations,
            modifiedLocationId = newData.modifiedLocationId,
            selectedLocation = when (select) {
              true -> newData.selectedLocation
              false -> model.selectedLocation
            },
          )
        },
      )
    }
    source.loading.tryEmit(false)
    source.fetchInBackground.tryEmit(backgroundFetch)
  }
}

/*
 * Update function that copies only the location list from newData onto the current model and
 * leaves null as null.
 */
package com.altelor.babyweather.common.domain.repository.home

internal class MyLocationsUpdate(private val newData: NewLocationRepositoryModel) :
  (NewLocationRepositoryModel?) -> NewLocationRepositoryModel? {

  override fun invoke(model: NewLocationRepositoryModel?): NewLocationRepositoryModel? {
    return model?.copy(myLocations = newData.myLocations)
  }
}

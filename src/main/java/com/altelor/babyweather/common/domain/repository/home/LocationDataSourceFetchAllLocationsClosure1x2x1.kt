package com.altelor.babyweather.common.domain.repository.home

internal class LocationDataSourceFetchAllLocationsClosure1x2x1(private val newData: NewLocationRepositoryModel) :
  (NewLocationRepositoryModel?) -> NewLocationRepositoryModel? {

  override fun invoke(model: NewLocationRepositoryModel?): NewLocationRepositoryModel? {
    return model?.copy(myLocations = newData.myLocations)
  }
}

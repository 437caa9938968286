/*
 * Builds a UiModel from a list of items and the localised locations title, exposed as a suspending
 * two-argument function object.
 */
package com.altelor.babyweather.page_locations.fragment

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem

internal class LocationsUiModelCombiner :
    suspend (List<GenericListItem>, Boolean) -> UiModel<LocationsUiModel> {
    /**
     * The model is built the same way in both cases. isLoading only picks Loading over Success, so
     * (items, true) still carries the items and the title.
     */
    override suspend fun invoke(list: List<GenericListItem>, isLoading: Boolean): UiModel<LocationsUiModel> =
        LocationsUiModel(
            list,
            LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_TITLE)
        ).let { model ->
            if (isLoading) UiModel.Loading(model) else UiModel.Success(model)
        }
}

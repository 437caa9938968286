/*
 * Packs screen data, a search result and a flag into one ActionData, exposed as a suspending
 * three-argument function object.
 */
package com.altelor.babyweather.page_locations.fragment

import com.altelor.babyweather.common.domain.repository.home.LocationScreenData
import com.altelor.babyweather.common.model.LocationSearchResult

internal class ActionDataCombiner :
    suspend (LocationScreenData, LocationSearchResult, Boolean) -> ActionData {
    /**
     * Only the locations and the selected location are taken from the screen data. The flag
     * becomes the first ActionData argument.
     */
    override suspend fun invoke(
        data: LocationScreenData,
        result: LocationSearchResult,
        isNewApiNeeded: Boolean
    ): ActionData =
        ActionData(
            isNewApiNeeded,
            result,
            data.locations,
            data.selectedLocation
        )
}

/*
 * Converts each preview item into a UI model: null becomes Loading, and anything else becomes
 * Success with the data plus one clothing cell per clothing entry.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import hu.altelor.presentation.model.UiModel
import kotlinx.coroutines.flow.FlowCollector

class PreviewUiModelFlowCollector(val downstream: FlowCollector<UiModel<LocationPreviewUiModel>>) : FlowCollector<PreviewLocationData?> {
    override suspend fun emit(value: PreviewLocationData?) {
        downstream.emit(
            value?.let {
                // Cells keep the order of weatherHourly.clothingList, and an empty list yields
                // Success with no cells.
                UiModel.Success(LocationPreviewUiModel(it, it.weatherHourly.clothingList.map { clothing -> PieceOfClothingCell(clothing) }))
            } ?: UiModel.Loading()
        )
    }
}

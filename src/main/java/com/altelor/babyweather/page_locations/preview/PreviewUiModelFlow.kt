/*
 * Adapts the repository's nullable preview data flow into UI models; each collection subscribes
 * upstream and converts every item through PreviewUiModelFlowCollector.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.model.PreviewLocationData
import hu.altelor.presentation.model.UiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewUiModelFlow(private val upstream: Flow<PreviewLocationData?>) : Flow<UiModel<LocationPreviewUiModel>> {
    override suspend fun collect(collector: FlowCollector<UiModel<LocationPreviewUiModel>>) {
        upstream.collect(PreviewUiModelFlowCollector(collector))
    }
}

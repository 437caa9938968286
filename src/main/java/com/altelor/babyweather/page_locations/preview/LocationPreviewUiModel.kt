/*
 * Bundles one location's preview data with a list of clothing cells into a single immutable value
 * with value equality.
 */
package com.altelor.babyweather.page_locations.preview

import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell

data class LocationPreviewUiModel(
    val previewData: PreviewLocationData,
    val clothingItems: List<PieceOfClothingCell>
)

/*
 * UI event carrying a clicked clothing cell and its center position.
 */
package com.altelor.babyweather.page_dashboard.cells

import hu.altelor.presentation.model.UiFragmentEvent

data class ClothesItemClickedEvent(val clothingCell: PieceOfClothingCell, val centerPosition: Pair<Int, Int>) : UiFragmentEvent

/*
 * Either a clothing cell to hide at given x and y positions, or Default, which carries no data.
 */
package com.altelor.babyweather.page_dashboard.model

import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell

sealed class HideClothModel {
    data class Hide(val clothCell: PieceOfClothingCell, val positionX: Int, val positionY: Int) : HideClothModel()
    object Default : HideClothModel()
}

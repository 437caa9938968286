/*
 * Describes one clothing item by image URL, name and optional resource id.
 */
package com.altelor.babyweather.common.model

import java.io.Serializable

data class PieceOfClothing(
    val imageUrl: String = "",
    val name: String = "",
    val res: Int? = null
) : Serializable {
    /**
     * The text leaves out res.
     */
    override fun toString(): String {
        return "${this.name}, ${this.imageUrl}"
    }
}

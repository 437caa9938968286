/*
 * Clothing item data with an icon. mapToClothingItem keeps the name and uses the icon's android
 * field as the image URL.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.PieceOfClothing

data class ClothingItemDto(
    val id: Int = 0,
    val name: String,
    val image: IconDto
)

fun ClothingItemDto.mapToClothingItem(): PieceOfClothing = PieceOfClothing(imageUrl = image.android, name = name)

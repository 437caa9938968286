/*
 * Carries one clothing feedback with location name, country and temperature, a clothing set number
 * and an optional child id.
 */
package com.altelor.babyweather.common.domain.api.dto

data class ClothingFeedbackRequest(
    val clothingFeedback: String,
    val locationName: String,
    val locationCountry: String,
    val locationTemp: Int,
    val clothingSet: Int,
    val childId: String? = null
)

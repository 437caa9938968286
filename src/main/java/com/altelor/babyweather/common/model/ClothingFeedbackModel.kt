/*
 * Pairs a title with the clothing feedback choices, kept in list order.
 */
package com.altelor.babyweather.common.model

data class ClothingFeedbackModel(
    val title: String,
    val options: List<ClothingFeedbackOption>
)

/*
 * Holds the same eight corner gradient colours as strings; mapToBackgroundGradients parses each
 * one into the matching Int field.
 */
package com.altelor.babyweather.common.domain.api.dto

data class BackgroundGradientsDto(
    val topLeftGradientCenter: String,
    val topLeftGradientEdge: String,
    val topRightGradientCenter: String,
    val topRightGradientEdge: String,
    val bottomLeftGradientCenter: String,
    val bottomLeftGradientEdge: String,
    val bottomRightGradientCenter: String,
    val bottomRightGradientEdge: String
)

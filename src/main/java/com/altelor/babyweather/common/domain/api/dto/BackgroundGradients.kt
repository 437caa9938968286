/*
 * Holds a centre and an edge colour as an Int for each of four corner gradients.
 */
package com.altelor.babyweather.common.domain.api.dto

data class BackgroundGradients(
    val topLeftGradientCenter: Int,
    val topLeftGradientEdge: Int,
    val topRightGradientCenter: Int,
    val topRightGradientEdge: Int,
    val bottomLeftGradientCenter: Int,
    val bottomLeftGradientEdge: Int,
    val bottomRightGradientCenter: Int,
    val bottomRightGradientEdge: Int
)

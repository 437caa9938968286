/*
 * Turns the string gradient DTO into BackgroundGradients by running each of its eight fields
 * through the util parseAsColor extension.
 */
@file:JvmName("BackgroundGradientsDtoKt")

package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.util.parseAsColor

/**
 * Copies field by field under the same names, and nothing here catches a failure from parsing any
 * one string.
 */
fun BackgroundGradientsDto.mapToBackgroundGradients(): BackgroundGradients {
    return BackgroundGradients(
        topLeftGradientCenter = parseAsColor(this.topLeftGradientCenter),
        topLeftGradientEdge = parseAsColor(this.topLeftGradientEdge),
        topRightGradientCenter = parseAsColor(this.topRightGradientCenter),
        topRightGradientEdge = parseAsColor(this.topRightGradientEdge),
        bottomLeftGradientCenter = parseAsColor(this.bottomLeftGradientCenter),
        bottomLeftGradientEdge = parseAsColor(this.bottomLeftGradientEdge),
        bottomRightGradientCenter = parseAsColor(this.bottomRightGradientCenter),
        bottomRightGradientEdge = parseAsColor(this.bottomRightGradientEdge),
    )
}

/**
 * The unqualified calls above resolve to this private wrapper, which forwards to the String
 * extension.
 */
private fun parseAsColor(color: String): Int = color.parseAsColor()

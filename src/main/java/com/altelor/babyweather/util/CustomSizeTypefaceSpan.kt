/*
 * Span that sets a fixed text size in pixels and turns fake bold on or off. It applies the same
 * change to the paint used for measuring and to the paint used for drawing, so layout matches
 * rendering.
 */
package com.altelor.babyweather.util

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomSizeTypefaceSpan(
    private val textSize: Float,
    private val isBold: Boolean
) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        paint.apply {
            // Setting false also clears bold applied by an enclosing span.
            isFakeBoldText = isBold
            this.textSize = this@CustomSizeTypefaceSpan.textSize
        }
    }
}

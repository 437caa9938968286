/*
 * Span that renders its text fake-bold while both measuring and drawing, so layout and rendering
 * agree, and recolours it only when a color was given.
 */
package com.altelor.babyweather.util

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomColoredTypefaceSpan(private val color: Int? = null) : MetricAffectingSpan() {

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    override fun updateDrawState(ds: TextPaint) = apply(ds)

    private fun apply(paint: Paint) {
        paint.apply {
            isFakeBoldText = true
            // A null color leaves the paint's current color untouched.
            this@CustomColoredTypefaceSpan.color?.let { this.color = it }
        }
    }
}

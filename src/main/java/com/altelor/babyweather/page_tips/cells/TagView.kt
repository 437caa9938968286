/*
 * Inflates a tag layout into this ConstraintLayout and colours it for the given dark-mode theme,
 * taking every colour from the tag's own colour getters. The init block runs its steps in a fixed
 * order. The binding comes first because every other setter reads it. Then the text, text colour
 * and background are set. Last, the stroke is set to the background colour so that no visible
 * outline shows. Subclasses can call the protected setters again afterwards, for example
 * setStrokeColor, to change this default look.
 */
package com.altelor.babyweather.page_tips.cells

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.altelor.babyweather.common.model.Tag
import com.altelor.babyweather.databinding.ViewSelectableTagBinding
import com.altelor.babyweather.util.asColorStateList

import hu.altelor.presentation.darkmode.DarkMode

open class TagView @JvmOverloads constructor(
    val item: Tag,
    val appTheme: DarkMode,
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by setupBinding at the start of init; reading it before that throws.
     */
    protected lateinit var binding: ViewSelectableTagBinding

    init {
        setupBinding()
        setText(item.name)
        setTextColor()
        setBackgroundColor()
        setStrokeColorToBackgroundColor()
    }

    protected fun setupBinding() {
        binding = ViewSelectableTagBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }

    protected fun setText(text: String) {
        binding.tag.text = text
    }

    protected fun setTextColor() {
        binding.tag.setTextColor(item.getTextColor(appTheme, context).asColorStateList())
    }

    protected fun setStrokeColor() {
        binding.tag.strokeColor = item.getStrokeColor(appTheme, context).asColorStateList()
    }

    protected fun setStrokeColorToBackgroundColor() {
        binding.tag.strokeColor = item.getBackgroundColor(appTheme, context).asColorStateList()
    }

    protected fun setBackgroundColor() {
        binding.tag.setBackgroundColor(item.getBackgroundColor(appTheme, context))
    }

}

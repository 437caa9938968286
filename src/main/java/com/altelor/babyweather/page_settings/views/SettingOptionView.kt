/*
 * A clickable settings row that shows a SettingType's string form as its title, plus a tick and a
 * title colour that mark whether it is chosen. Building it inflates the layout, sets the title,
 * shows the unselected look and sends clicks to the callback. Callers then call select() to
 * highlight the row.
 */
package com.altelor.babyweather.page_settings.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.SettingType
import com.altelor.babyweather.databinding.ViewSettingOptionBinding
import com.altelor.babyweather.util.parseAsColor
import com.altelor.babyweather.util.slowInvisible
import com.altelor.babyweather.util.slowVisible

class SettingOptionView @JvmOverloads constructor(
    val item: SettingType,
    context: Context,
    val callback: () -> Unit = {},
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected lateinit var binding: ViewSettingOptionBinding

    // setupBinding must run first, because every later step reads binding.
    init {
        setupBinding()
        setText(item.toString())
        // Each new row starts unselected: unselected text colour and the tick hidden with
        // slowInvisible.
        deselect()
        setUpOnClick()
    }

    private fun setupBinding() {
        binding = ViewSettingOptionBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun setText(text: String) {
        binding.apply {
            optionTitle.text = text
        }
    }

    fun select() {
        binding.apply {
            optionTitle.setTextColor(R.color.primary_text.parseAsColor(context))
            optionTick.slowVisible()
        }
    }

    private fun deselect() {
        binding.apply {
            optionTitle.setTextColor(R.color.unselected_text.parseAsColor(context))
            optionTick.slowInvisible()
        }
    }

    private fun setUpOnClick() {
        // A click only invokes callback and does not call select, so the owner of the callback
        // decides which row to highlight.
        binding.root.setOnClickListener {
            callback.invoke()
        }
    }

}

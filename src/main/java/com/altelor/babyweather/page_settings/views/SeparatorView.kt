/*
 * A divider for the settings page: a ConstraintLayout that inflates its separator layout into
 * itself when it is built and adds no behaviour of its own.
 */
package com.altelor.babyweather.page_settings.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.altelor.babyweather.databinding.ViewSettingSeparatorBinding

class SeparatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    protected lateinit var binding: ViewSettingSeparatorBinding

    init {
        setupBinding()
    }

    private fun setupBinding() {
        // Passing this as the parent with attachToParent true adds the inflated views as children
        // of this layout.
        binding = ViewSettingSeparatorBinding.inflate(LayoutInflater.from(context), this, true)
    }

}

/*
 * Inflates one radio option row and fills it from a BabySettingRadioButtonModel. setContent sets
 * up the title, the image and the click handling. select, deselect and selected then drive and
 * read the inner RadioButton.
 */
package com.altelor.babyweather.page_baby_settings.cells.radiogroups

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout

import com.altelor.babyweather.R
import com.altelor.babyweather.databinding.ViewBabySettingsRadioButtonBinding
import com.altelor.babyweather.util.check
import com.altelor.babyweather.util.setBackgroundRes
import com.altelor.babyweather.util.setBackgroundTintRes
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.smartGoneSetText
import com.altelor.babyweather.util.unCheck

class BabySettingRadioButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
{
    /**
     * The layout is inflated straight into this ConstraintLayout, so the binding's views are
     * children of this view.
     */
    private var binding = ViewBabySettingsRadioButtonBinding.inflate(LayoutInflater.from(context), this, true)

    fun setContent(babySettingRadioButtonModel: BabySettingRadioButtonModel, onClickListener: () -> Unit)
    {
        binding.title.smartGoneSetText(babySettingRadioButtonModel.text)

        binding.image.setBackgroundRes(babySettingRadioButtonModel.background)
        binding.image.setBackgroundTintRes(babySettingRadioButtonModel.backgroundTint)
        binding.image.setDrawable(babySettingRadioButtonModel.icon)

        // The inner button and the whole row both invoke the same callback, so a tap anywhere on
        // the row is handled alike.
        binding.radioButton.setOnClickListener { onClickListener() }

        // Padding is only zeroed when the flag is true, and a false flag leaves the existing
        // padding unchanged.
        if (babySettingRadioButtonModel.drawableIsFullCube) binding.image.setPadding(0,0,0,0)

        setOnClickListener { onClickListener() }

        // Only a true flag changes the radio state here, so deselect() must be called separately
        // to clear it.
        if (babySettingRadioButtonModel.isSelected) select()
    }

    fun select()
    {
        binding.radioButton.check()
    }

    fun deselect()
    {
        binding.radioButton.unCheck()
    }

    fun selected(): Boolean
    {
        // Looks up the child with id radio_button, which view binding exposes as
        // binding.radioButton.
        return findViewById<RadioButton>(R.id.radio_button).isChecked
    }


}

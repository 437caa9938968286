/*
 * Renders one single-choice setting as a list row. The delegate inflates the row binding and sets
 * the title and icon. On every bind it rebuilds the option views, marks the one equal to the
 * cell's selected value, and emits an OptionSelectedEvent on the shared flow when an option view's
 * callback fires.
 */
package com.altelor.babyweather.page_settings.cells

import android.view.LayoutInflater
import com.altelor.babyweather.common.model.SettingType
import com.altelor.babyweather.common.model.SingleChoiceSetting
import com.altelor.babyweather.common.model.TemperatureTypeSetting
import com.altelor.babyweather.databinding.CellDescriptionBinding
import com.altelor.babyweather.databinding.CellSettingItemBinding
import com.altelor.babyweather.page_settings.views.SeparatorView
import com.altelor.babyweather.page_settings.views.SettingOptionView
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.setDrawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

class SingleChoiceSettingCell<T : SettingType>(
    val model: SingleChoiceSetting<T>,
    val selected: T
) : GenericListItem {

    companion object {
        /**
         * The match check accepts a SingleChoiceSettingCell with any type argument, so every such
         * cell is bound through the SettingType-typed view.
         */
        fun getDelegate(events: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<SingleChoiceSettingCell<SettingType>, GenericListItem, CellSettingItemBinding>(
                { layoutInflater, root -> CellSettingItemBinding.inflate(layoutInflater, root, false) },
                { item, _, _ ->
                    item is SingleChoiceSettingCell<*>
                })
            {
                // Created once per view holder, then reused by every bind call to inflate the
                // description.
                val inflater = LayoutInflater.from(context)
                bind {
                    binding.settingTitle.text = item.model.title
                    binding.settingIcon.setDrawable(item.model.icon)
                    // Recycled rows still hold the previous item's options, so without this clear
                    // the option views would pile up.
                    binding.settingChoices.removeAllViews()

                    item.model.options.forEachIndexed { index, option ->
                        if (index != 0) {
                            // Separators go only between options, so 3 options give 2 separators
                            // and 5 child views.
                            binding.settingChoices.addView(SeparatorView(context))
                        }
                        binding.settingChoices.addView(
                            SettingOptionView(option, context, {
                                // tryEmit does not suspend the callback, and it returns false when
                                // the flow cannot take the event.
                                events.tryEmit(OptionSelectedEvent(option))
                            }).also { if (option == item.selected) it.select() }
                        )
                    }

                    // Temperature settings get an extra description below the options
                    if (item.model is TemperatureTypeSetting) {
                        // Added after the options, so the description is always the last child.
                        binding.settingChoices.addView(
                            CellDescriptionBinding.inflate(inflater, binding.settingChoices, false)
                                .apply { description.text = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_TEMP_DESCRIPTION) }
                                .root
                        )
                    }
                }
            }
    }

    /**
     * Uses both title and selection, so picking a different option changes the hash and the row is
     * seen as changed.
     */
    override val adapterItemHash get() = model.title.hashCode() + selected.hashCode()
}

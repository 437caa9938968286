/*
 * Builds a settings list row for a feedback model, with a title, an icon and one tappable choice
 * row per option. The companion's delegate wraps a shared event flow, and each bind rebuilds the
 * choice rows from the current model. Tapping a send-feedback or rate-in-store choice pushes the
 * matching singleton event into that flow.
 */
package com.altelor.babyweather.page_settings.cells

import android.view.LayoutInflater
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.FeedbackModel
import com.altelor.babyweather.common.model.FeedbackOption
import com.altelor.babyweather.databinding.CellSettingItemBinding
import com.altelor.babyweather.databinding.ViewSettingOptionBinding
import com.altelor.babyweather.page_settings.views.SeparatorView
import com.altelor.babyweather.util.setDrawable
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

data class FeedbackCell(val model: FeedbackModel) : GenericListItem {

    companion object {
        fun getDelegate(events: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<FeedbackCell, GenericListItem, CellSettingItemBinding>(
                { layoutInflater, root -> CellSettingItemBinding.inflate(layoutInflater, root, false) }
            ) {
                bind {
                    binding.settingTitle.setText(item.model.title)
                    binding.settingIcon.setDrawable(item.model.icon)
                    // Rows are recycled, so choices from an earlier bind must be cleared or they
                    // would pile up under the new ones.
                    binding.settingChoices.removeAllViews()
                    item.model.options.forEachIndexed { index, type ->
                        if (index != 0) {
                            binding.settingChoices.addView(SeparatorView(context))
                        }
                        // Passing true attaches the inflated row to the container at once, so no
                        // separate addView call is needed.
                        val optionBinding = ViewSettingOptionBinding.inflate(
                            LayoutInflater.from(context),
                            binding.settingChoices,
                            true
                        )
                        optionBinding.optionTitle.setText(type.title)
                        optionBinding.optionTick.setDrawable(R.drawable.ic_option_icon)
                        optionBinding.optionTick
                            .drawable
                            .setTint(context.getColor(R.color.primary_text))

                        optionBinding.root.setOnClickListener {
                            // Option types other than these two do nothing when tapped.
                            if (type is FeedbackOption.SendFeedback) {
                                // tryEmit never suspends and its result is ignored, so the event
                                // is lost if the flow cannot take it at once.
                                events.tryEmit(SendFeedback)
                            } else if (type is FeedbackOption.RateInStore) {
                                events.tryEmit(RateInStore)
                            }
                        }
                    }
                }
            }
    }

    /**
     * The hash comes from the title alone, so two cells whose models share a title get the same
     * hash.
     */
    override val adapterItemHash: Int get() = model.title.hashCode()

}

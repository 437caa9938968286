/*
 * Shows a localised message and an add-baby button in the dashboard list when no baby is saved.
 * The companion's delegate inflates the binding, claims only NoBabyCell items and copies the
 * cell's two strings into the views on each bind. A button click emits the navigation event into
 * the shared flow passed in.
 */
package com.altelor.babyweather.page_dashboard.cells

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellDashboardNoBabyBinding
import com.altelor.babyweather.page_dashboard.fragment.NavigateToBabySettings
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 *
 * A list cell shown when the user has no baby saved yet
 *
 */
class NoBabyCell : GenericListItem {

    /**
     * Text to be displayed in body section
     */
    private val bodyText = LocalisationHelper.getLocalisedString(LocalisationKey.HOME_NO_BABY_BODY)

    /**
     * Text to be shown on button
     */
    private val buttonText = LocalisationHelper.getLocalisedString(LocalisationKey.COMMON_ADD_BABY)

    companion object {
        /**
         * Function to generate delegate
         *
         * @param event flow that receives the navigation event when the button is clicked
         */
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<NoBabyCell, GenericListItem, CellDashboardNoBabyBinding>(
                viewBinding = { layoutInflater, root ->
                    CellDashboardNoBabyBinding.inflate(layoutInflater, root, false)
                },
                on = { item, _, _ ->
                    item is NoBabyCell
                },
                block = {
                    binding.button.setOnClickListener {
                        // The listener is set once per view holder, not per bind. tryEmit never
                        // suspends, so whether the event is kept depends on the flow's buffer and
                        // subscribers. Its Boolean result is ignored.
                        event.tryEmit(NavigateToBabySettings)
                    }

                    bind {
                        // Both strings were resolved when the cell was built, so a language change
                        // shows only in newly created cells.
                        binding.body.text = item.bodyText
                        binding.button.text = item.buttonText
                    }
                },
                layoutInflater = { parent ->
                    LayoutInflater.from(parent.context)
                }
            )
    }

    /**
     * Summing the two string hashes wraps on Int overflow, and any two cells with the same texts
     * get the same hash.
     */
    override val adapterItemHash: Int
        get() = bodyText.hashCode() + buttonText.hashCode()
}

/*
 * Marker list item for an empty locations list, with a view-binding adapter delegate that inflates
 * the empty-state cell and shows a localised no-locations message.
 */
package com.altelor.babyweather.page_locations.cells

import com.altelor.babyweather.databinding.CellLocationEmptyBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class LocationEmptyCell : GenericListItem {

    companion object {
        fun getDelegate(): AdapterDelegate<List<GenericListItem>> {
            // Handles only LocationEmptyCell items; the layout is inflated without attaching so
            // the RecyclerView can attach it.
            return adapterDelegateViewBinding<LocationEmptyCell, GenericListItem, CellLocationEmptyBinding>(
                { layoutInflater, root -> CellLocationEmptyBinding.inflate(layoutInflater, root, false) },
                { item, _, _ ->  item is LocationEmptyCell }
            ) {
                bind {
                    // The string is looked up again on every bind.
                    binding.body.text = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_NO_LOCATIONS)
                }
            }
        }
    }
}

/*
 * Supplies a list item that marks an empty location search, together with the adapter delegate
 * that renders it. The delegate takes any NotFoundCell in a List<GenericListItem>, inflates its
 * layout and sets a localised message when the item is bound.
 */
package com.altelor.babyweather.common.presentation.cell

import android.view.LayoutInflater
import com.altelor.babyweather.databinding.CellNotFoundBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem

/**
 * Item shown in a list to indicate that no location matches.
 */
class NotFoundCell : GenericListItem {

    companion object {

        /**
         * The second lambda picks which items this delegate handles. It checks only the type, so
         * every NotFoundCell renders the same way.
         */
        fun getDelegate(): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<NotFoundCell, GenericListItem, CellNotFoundBinding>(
                { layoutInflater, root ->
                    CellNotFoundBinding.inflate(layoutInflater, root, false)
                },
                { item, _, _ -> item is NotFoundCell },
                block = {
                    bind {
                        // The message is looked up on each bind instead of being stored in the
                        // item.
                        binding.body.text = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_NO_LOCATION_MATCH)
                    }
                },
                layoutInflater = { parent -> LayoutInflater.from(parent.context) },
            )
    }
}

/*
 * Renders one location search result as a list row: each bind shows the location's text with the
 * first case-insensitive match of the query coloured, and a tap sends three events, in order,
 * through the shared flow passed to getDelegate. The cell holds the query alongside the model so
 * highlighting can be redone on every bind.
 */
package com.altelor.babyweather.page_locations.cells

import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.common.model.Location
import com.altelor.babyweather.databinding.CellLocationSearchBinding
import com.altelor.babyweather.page_locations.fragment.NewLocationAdded
import com.altelor.babyweather.util.CustomColoredTypefaceSpan
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.presentation.setSafeOnClickListener
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Being a data class, two cells are equal only when both the location and the query match.
 */
data class LocationSearchItemCell(val model: Location, val query: String) : GenericListItem {
    companion object {
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<LocationSearchItemCell, GenericListItem, CellLocationSearchBinding>(
                { layoutInflater, root -> CellLocationSearchBinding.inflate(layoutInflater, root, false) }
            ) {
                with (binding.locationText)
                {
                    setSafeOnClickListener(500) {
                        // Order matters to collectors: the keyboard is hidden first, then the new
                        // location's name is announced, then its preview opens.
                        event.tryEmit(HideKeyboardOutput)
                        event.tryEmit(NewLocationAdded(item.model.name))
                        event.tryEmit(PreviewLocationOpen(item.model))
                    }
                    bind {
                        binding.locationText.setHighlightedText(item.query, item.model.toString())
                    }
                }
            }
    }
}

// Shows the location text with the matching part of the query highlighted.
private fun TextView.setHighlightedText(query: String, locationText: String) {
    val spannableText = SpannableString(locationText)
    // Example: query "lon" in "London, UK" gives start 0, so characters 0 to 3 are coloured.
    val start = locationText.indexOf(query, ignoreCase = true)

    // Without the blank check, an empty query would match at 0 and produce a zero-length span;
    // setting plain text also drops spans left from an earlier bind.
    if (query.isBlank() || start < 0) {
        text = locationText
        return
    }
    spannableText.setSpan(
        CustomColoredTypefaceSpan(context.getColor(R.color.primary_text)),
        start,
        start + query.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(spannableText, TextView.BufferType.SPANNABLE)
}

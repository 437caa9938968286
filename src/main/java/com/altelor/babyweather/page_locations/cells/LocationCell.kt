/*
 * Binds one saved location row in the locations list: an adapter delegate renders a LocationCell
 * with weather text, background gradients, a day or night colour theme and a row of clothing
 * thumbnails. Clicks and deletes are not handled here; they are pushed as UiEvents into the shared
 * flow passed to getDelegate. The clothing row is rebuilt on every bind. It is filled only after
 * the card has been measured, because how many thumbnails fit depends on the card's width, and any
 * thumbnails that don't fit are replaced by a trailing "more" cell.
 */
package com.altelor.babyweather.page_locations.cells

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import com.altelor.babyweather.R
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.model.LocationListData
import com.altelor.babyweather.common.model.PieceOfClothing
import com.altelor.babyweather.databinding.CellLocationBinding
import com.altelor.babyweather.databinding.CellLocationPieceOfClothingBinding
import com.altelor.babyweather.databinding.CellLocationPieceOfClothingMoreBinding
import com.altelor.babyweather.page_locations.fragment.NavigateFromLocation
import com.altelor.babyweather.util.asColorStateList
import com.altelor.babyweather.util.getNavigationSharedElementsExtra
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.prepareLayoutForSharedElementsTransition
import com.altelor.babyweather.util.setBackgroundColor
import com.altelor.babyweather.util.setGradientCircleAsBg
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * noChildPresent hides the clothing row entirely, and canDelete decides whether the row can be
 * swiped open to its delete action.
 */
data class LocationCell(val model: LocationListData, val canDelete: Boolean, val noChildPresent: Boolean = false) : GenericListItem {
    /**
     * Identity comes from the location id, so a refreshed model for the same location counts as
     * the same list entry.
     */
    override val adapterItemId: String
        get() = model.id
    /**
     * The data class hashCode covers model, canDelete and noChildPresent, so a change in any of
     * them marks the entry as changed.
     */
    override val adapterItemHash: Int
        get() = hashCode()
    companion object {



        // The on predicate limits this delegate to LocationCell entries among the adapter's
        // GenericListItems.
        fun getDelegate(
            event: MutableSharedFlow<UiEvent>
        ) = adapterDelegateViewBinding<LocationCell, GenericListItem, CellLocationBinding>(
            viewBinding = { inflater, parent -> CellLocationBinding.inflate(inflater, parent, false) },
            on = { item, _, _ -> item is LocationCell },
            block = {
                binding.center.setOnClickListener {

                    // tryEmit does not suspend, and the keyboard event is emitted before the
                    // navigation event, so collectors receive them in that order.
                    event.tryEmit(HideKeyboardOutput)

                    // Carries the shared element names that
                    // prepareLayoutForSharedElementsTransition assigned for this location id
                    // during bind.
                    event.tryEmit(
                        NavigateFromLocation(
                            item.model.id,
                            item.model.location.name,
                            binding.getNavigationSharedElementsExtra(),
                            )
                        )
                }

                bind {

                    val inflater = LayoutInflater.from(context)

                    // Rows are recycled, so swipe is set on both branches; otherwise a row rebound
                    // to a non-deletable item would keep its old swipe state.
                    if (!item.canDelete) {
                        binding.root.setRightSwipeEnabled(false)
                    } else {
                        binding.root.setRightSwipeEnabled(true)
                        binding.rightView.setOnClickListener {
                            event.tryEmit(DeleteEvent(item))
                        }
                    }

                    // Keyed by the current location id, so a recycled row doesn't keep names from
                    // its previous location.
                    binding.prepareLayoutForSharedElementsTransition(item.model.id)

                    //reset the swipe position
                    binding.root.reset()

                    // The four corner circles are drawn from the weather's gradient centres on top
                    // of the plain background colour.
                    binding.background.dashboardBackground.setBackgroundColor(item.model.weatherNow.backgroundColor)
                    binding.background.bottomLeft.setGradientCircleAsBg(item.model.weatherNow.backgroundGradients.bottomLeftGradientCenter,0)
                    binding.background.bottomRight.setGradientCircleAsBg(item.model.weatherNow.backgroundGradients.bottomRightGradientCenter,0 )
                    binding.background.topLeft.setGradientCircleAsBg(item.model.weatherNow.backgroundGradients.topLeftGradientCenter, 0)
                    binding.background.topRight.setGradientCircleAsBg(item.model.weatherNow.backgroundGradients.topRightGradientCenter,0)

                    binding.currentLocationIcon.isVisible = item.model.id.isCurrentLocation()
                    binding.weatherIcon.loadImageFromUrl(item.model.weatherNow.iconUrl)

                    binding.locationText.text = item.model.location.name
                    binding.weather.text = item.model.weatherNow.text

                    binding.temperature.text = item.model.weatherNow.temperature.text
                    binding.temperatureHighLow.text = item.model.weatherNow.temperature.temperatureHighLowText

                    // Runs after the texts are set, and it only changes colours and tints.
                    binding.setTheme(item.model.weatherNow.isDayTime, context)

                    binding.setClothes(item, inflater, context)
                }
            },
            layoutInflater = { parent ->
                LayoutInflater.from(parent.context)
            }
        )
    }
}

/**
 * Day time applies the color_night resource and night applies color_white to every foreground
 * element of the cell.
 */
internal fun CellLocationBinding.setTheme(isDayTime: Boolean, context: Context) {
    val dayColor = context.getColor(R.color.color_night)
    val nightColor = context.getColor(R.color.color_white)
    if(isDayTime) {
        currentLocationIcon.drawable.setTint(dayColor)

        weatherIcon.imageTintList = dayColor.asColorStateList()

        locationText.setTextColor(dayColor)
        weather.setTextColor(dayColor)

        temperature.setTextColor(dayColor)
        temperatureHighLow.setTextColor(dayColor)
    } else {
        currentLocationIcon.drawable.setTint(nightColor)

        weatherIcon.imageTintList = nightColor.asColorStateList()

        locationText.setTextColor(nightColor)
        weather.setTextColor(nightColor)

        temperature.setTextColor(nightColor)
        temperatureHighLow.setTextColor(nightColor)
    }
}

internal fun CellLocationBinding.setClothes(
    item: LocationCell,
    layoutInflater: LayoutInflater,
    context: Context
) {
    // Because views are recycled, cells from the previous bind are removed first; without this,
    // thumbnails would pile up on each rebind.
    clothList.removeAllViews()

    if (item.noChildPresent) {
        clothList.visibility = View.GONE
    } else {
        clothList.visibility = View.VISIBLE

        // Both dimensions are read in pixels, so they can be compared with measuredWidth.
        val clothCellWidth = root.context.resources.getDimensionPixelSize(
            R.dimen.location_cloth_cell
        )
        val margin = root.context.resources.getDimensionPixelSize(
            R.dimen.spacing_normal
        )
        // Runs once, just before the next draw, when the card has a real measured width; before
        // layout that width would be zero.
        OneShotPreDrawListener.add(card) {
            val clothingCellList = item.model.clothingCellList

            val availableWidth = card.measuredWidth - margin
            // Example: a 1000 px card, 40 px margin, 120 px cells and ten items give 960 < 1200,
            // so 960 / 120 - 1 = 7 thumbnails plus the more cell; if at most one cell fits, the
            // count clamps to zero and only the more cell shows.
            if ((availableWidth) < (clothingCellList.size * clothCellWidth)) {
                /* Not all clothes fit: show as many as fit, leaving one slot for the "more" cell. */
                val fittingClothesCount = ((availableWidth / clothCellWidth) - 1).coerceAtLeast(0)

                clothList.addCloth(
                    clothingCellList.take(fittingClothesCount),
                    layoutInflater,
                    item.model.weatherNow.isDayTime
                )

                clothList.addMoreCell(layoutInflater, item.model.weatherNow.isDayTime)
            } else {
                clothList.addCloth(clothingCellList, layoutInflater, item.model.weatherNow.isDayTime)
            }
        }
    }
}

/**
 * Each pair's second value becomes the thumbnail's shared element id, and cells are inflated
 * unattached, then added in list order; an empty list adds nothing.
 */
fun LinearLayout.addCloth(
    clothList: List<Pair<PieceOfClothing, String>>,
    layoutInflater: LayoutInflater,
    isDayTime: Boolean
) {
    clothList.forEach { (clothing, id) ->
        val inner = CellLocationPieceOfClothingBinding.inflate(
            layoutInflater, this, false
        )

        /* The clothing cells are added dynamically, so they are prepared for the shared element transition here. */
        inner.prepareLayoutForSharedElementsTransition(id)

        inner.apply {

            image.loadImageFromUrl(
                urlString = clothing.imageUrl,
                placeholderImage = R.drawable.ic_clothing_placeholder
            )
            // The background artwork follows the card's day or night theme.
            if (isDayTime) {
                bg.setImageResource(R.drawable.png_clothes_bg_light)
            } else {
                bg.setImageResource(R.drawable.png_clothes_bg_dark)
            }

            addView(
                root
            )

        }
    }
}

/**
 * Appended after the thumbnails, with its icon tinted in the same day and night colours that
 * setTheme uses.
 */
fun LinearLayout.addMoreCell(
    layoutInflater: LayoutInflater,
    isDayTime: Boolean
) {
    val inner = CellLocationPieceOfClothingMoreBinding.inflate(
        layoutInflater, this, false
    )

    if (isDayTime) {
        inner.bg.setImageResource(R.drawable.png_clothes_bg_light)
        inner.image.imageTintList = context.getColor(R.color.color_night).asColorStateList()
    } else {
        inner.bg.setImageResource(R.drawable.png_clothes_bg_dark)
        inner.image.imageTintList = context.getColor(R.color.color_white).asColorStateList()
    }
    addView(
        inner.root
    )
}

package com.altelor.babyweather.page_locations.cells

import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.model.LocationListData
import com.altelor.babyweather.databinding.CellLocationBinding
import com.altelor.babyweather.page_locations.fragment.NavigateFromLocation
import com.altelor.babyweather.util.getNavigationShardElementsExtra
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.prepareLayoutForSharedElementsTransition
import com.altelor.babyweather.util.setBackgroundColor
import com.altelor.babyweather.util.setGradientCircleAsBg
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

data class LocationCell(val model: LocationListData, val canDelete: Boolean, val isEmpty: Boolean = false) : GenericListItem {
    override val adapterItemId: String
        get() = model.id
    override val adapterItemHash: Int
        get() = hashCode()
    companion object {



        fun getDelegate(
            event: MutableSharedFlow<UiEvent>
        ) = adapterDelegateViewBinding<LocationCell, GenericListItem, CellLocationBinding>(
            viewBinding = { inflater, parent -> CellLocationBinding.inflate(inflater, parent, false) },
            on = { item, _, _ -> item is LocationCell },
            block = {
                binding.center.setOnClickListener {

                    event.tryEmit(HideKeyboardOutput)

                    event.tryEmit(
                        NavigateFromLocation(
                            item.model.id,
                            item.model.location.name,
                            binding.getNavigationShardElementsExtra(),
                            )
                        )
                }

                bind {

                    val inflater = LayoutInflater.from(context)

                    if (!item.canDelete) {
                        binding.root.setRightSwipeEnabled(false)
                    } else {
                        binding.root.setRightSwipeEnabled(true)
                        binding.rightView.setOnClickListener {
                            event.tryEmit(DeleteEvent(item))
                        }
                    }

                    binding.prepareLayoutForSharedElementsTransition(item.model.id)

                    //reset the swipe position
                    binding.root.reset()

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

/*
 * Wraps one hourly forecast as a list item and supplies the adapter delegate that binds it to its
 * view. The delegate inflates the item layout and, on each bind, sets a click that sends
 * ForecastSelected with the model and index to the shared event flow. It then highlights selected
 * items, pads the cell by its position and fills in the hour, icon and temperature.
 */
package com.altelor.babyweather.page_dashboard.weatherwidget.cell

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.databinding.CellDashboardWeatherHourlyItemBinding
import com.altelor.babyweather.page_dashboard.fragment.ForecastSelected
import com.altelor.babyweather.util.loadImageFromUrl
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Hourly forecast list item holding the necessary items for the hourly forecast cell
 *
 * @property model: WeatherHourly
 * @property position: CellPosition
 */
class WeatherHourlyCell(
    val model: WeatherHourly,
    val position: CellPosition = CellPosition.BETWEEN,
    val idx: Int,
    val isSelected: Boolean,
) : GenericListItem {

    companion object {
        /**
         * The given flow receives a selection event each time a cell is tapped.
         */
        fun getDelegate(event: MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<WeatherHourlyCell, GenericListItem, CellDashboardWeatherHourlyItemBinding>(
                { layoutInflater: LayoutInflater, root: ViewGroup ->
                    CellDashboardWeatherHourlyItemBinding.inflate(
                        layoutInflater, root, false
                    )
                }
            ) {
                bind {
                    binding.root.setOnClickListener {
                        // tryEmit does not suspend, so it can run inside the click callback.
                        event.tryEmit(ForecastSelected(item.model, item.idx))
                    }

                    if (item.isSelected) {
                        binding.contentRoot.setBackgroundResource(R.drawable.bg_forecast_item)
                    } else {
                        // Cleared explicitly because a recycled view may still carry the highlight
                        // from a previously selected item.
                        binding.contentRoot.background = null
                    }

                    binding.root.let {
                        // Values are raw pixels. FIRST gets 32 on the left and LAST 32 on the
                        // right, and any other position falls to the last branch. Two neighbouring
                        // cells leave 4 + 4 = 8 between them.
                        when (item.position) {
                            CellPosition.FIRST -> it.setPadding(32, 0, 4, 0)
                            CellPosition.BETWEEN -> it.setPadding(4, 0, 4, 0)
                            else -> it.setPadding(4, 0, 32, 0)

                        }
                    }

                    binding.hour.text = item.model.time
                    // The image load waits until just before the next draw, once the view has been
                    // laid out.
                    binding.root.doOnPreDraw {
                        binding.weatherImage.loadImageFromUrl(item.model.iconUrl)
                    }
                    binding.temperature.text = item.model.temperature.shortText
                }
            }
    }
}

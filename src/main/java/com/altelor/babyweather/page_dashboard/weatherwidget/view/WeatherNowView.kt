/*
 * Fills the now-weather widget binding from one WeatherHourly (weather text, high/low and current
 * temperature), plus a forecast caption shown only when the entry is not isNow.
 */
package com.altelor.babyweather.page_dashboard.weatherwidget.view

import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.common.model.isNow
import com.altelor.babyweather.databinding.ViewWeatherWidgetNowBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

fun ViewWeatherWidgetNowBinding.setContent(wh: WeatherHourly) {
    this.weatherType.text = wh.text
    this.temperatureHighLow.text = wh.temperature.temperatureHighLowText
    this.temperature.text = wh.temperature.text

    if (wh.isNow){
        // Set to null rather than left as is, so a caption from an earlier forecast entry does not
        // linger.
        this.forecastText.text = null
    }else{
        this.forecastText.text =  LocalisationHelper.getLocalisedString(LocalisationKey.FORECAST_FOR_TIME, wh.time)
    }
}

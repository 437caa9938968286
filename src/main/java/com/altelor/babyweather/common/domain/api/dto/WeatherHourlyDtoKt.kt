/*
 * Converts an hourly forecast DTO into the WeatherHourly model, formatting its timestamp with a
 * ForecastDateFormatter taken from the global Koin container, so Koin must be started before
 * mapping.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.util.ForecastDateFormatter
import org.koin.java.KoinJavaComponent

fun WeatherHourlyDto.mapToWeatherHourly(): WeatherHourly =
    WeatherHourly(
        id = dateTime,
        isDayTime = isDayTime,
        text = text ?: "",
        temperature = temperature.mapToTemperature(),
        time = KoinJavaComponent.get<ForecastDateFormatter>(ForecastDateFormatter::class.java).format(dateTime),
        clothingList = clothingSet.clothingItems.map { it.mapToClothingItem() },
        bigIcons = bigIcons,
        iconUrl = smallIcon.android,
        backgroundColor = backgroundColor,
        backgroundGradients=backgroundGradients.mapToBackgroundGradients()
    )

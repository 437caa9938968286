package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.util.ForecastDateFormatter
import org.koin.java.KoinJavaComponent

fun WeatherHourlyDto.mapToWeatherHourly(): WeatherHourly =
    WeatherHourly(
        dateTime = dateTime,
        isDayTime = isDayTime,
        text = text ?: "",
        temperature = temperature.mapToTemperature(),
        dateTimeFormatted = KoinJavaComponent.get(ForecastDateFormatter::class.java).format(dateTime),
        clothingSet = clothingSet.clothingItems.map { it.mapToClothingItem() },
        bigIcons = bigIcons,
        smalIcon = smallIcon.android,
        backgroundColor = backgroundColor,
        backgroundGradients=backgroundGradients.mapToBackgroundGradients()
    )

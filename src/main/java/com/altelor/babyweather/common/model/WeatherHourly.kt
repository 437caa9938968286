/*
 * Holds one hourly weather entry as plain values: a string id and time, a day-or-night flag, text,
 * temperature, a clothing list, and icon and background styling data.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import com.altelor.babyweather.common.domain.api.dto.BigIcons

data class WeatherHourly(
    val id: String,
    val isDayTime: Boolean,
    val text: String,
    val temperature: Temperature,
    val time: String,
    val clothingList: List<PieceOfClothing>,
    val bigIcons: BigIcons,
    val iconUrl: String,
    val backgroundColor: String,
    val backgroundGradients: BackgroundGradients
)

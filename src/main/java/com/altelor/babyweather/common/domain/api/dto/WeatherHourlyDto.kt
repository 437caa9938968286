/*
 * Holds one hour of forecast data as received, with nested DTOs for temperature, clothing, icons
 * and background.
 */
package com.altelor.babyweather.common.domain.api.dto

data class WeatherHourlyDto(
    val iconNumber: Int,
    val isDayTime: Boolean,
    val text: String? = null,
    val temperature: TemperatureDto,
    val dateTime: String,
    val clothingSet: ClothingSetDto,
    val bigIcons: BigIcons,
    val smallIcon: IconDto,
    val backgroundColor: String,
    val backgroundGradients: BackgroundGradientsDto
)

/*
 * Lists the widget kinds, each paired with a string key; all six keys are distinct.
 */
package com.altelor.babyweather.common.domain.api.dto

enum class WidgetType(
    val key: String
) {
    TIP_BY_WEATHER_WIDGET("tipByWeather"),
    USER_SETTING_WIDGET("userSettings"),
    USER_CHILD_WIDGET("userChildrenList"),
    DISCLAIMER("disclaimer"),
    SEPARATOR("separator"),
    CLOTHING_FEEDBACK("clothingFeedback"),
}

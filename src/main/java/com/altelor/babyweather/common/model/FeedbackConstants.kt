/*
 * Key names used when building a feedback record map, plus the feedbacks path and a platform
 * value.
 */
package com.altelor.babyweather.common.model

object FeedbackConstants {
    const val dbPath = "feedbacks"
    const val id = "id"
    const val email = "email"
    const val version = "appVersion"
    const val date = "date"
    const val feedback = "feedback"
    const val rating = "rating"
    const val user = "user"
    const val cities = "cities"
    const val children = "children"
    const val platform = "platform"
    const val osVersion = "osVersion"
    /**
     * Unlike the surrounding field names, this reads as a value rather than a map key.
     */
    const val os = "Android"
    const val tempType = "temperatureType"
    const val tempUnit = "temperatureUnit"
    /**
     * FeedbackUser stores the temperature under this key after converting it with getCelsiusValue.
     */
    const val tempValue = "temperatureCelsiusValue"
    const val currentLocation = "currentLocation"
    const val clothingSetId = "clothingSetId"
    const val language = "language"
}

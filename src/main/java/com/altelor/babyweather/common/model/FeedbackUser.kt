/*
 * Combines a user's settings, saved locations and Firebase account into the map sent as feedback.
 * getHashMap takes children, language and temperature preferences from the settings. It takes the
 * current city, clothing set and temperature from the first hourly forecast of the optional
 * current location.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.common.domain.api.dto.HomePageDto
import com.altelor.babyweather.common.domain.api.dto.LocationDto
import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.api.dto.getCelsiusValue
import com.altelor.babyweather.common.domain.api.dto.mapToTempType
import com.altelor.babyweather.common.domain.api.dto.mapToTempUnitType
import com.altelor.babyweather.util.toDate
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser

data class FeedbackUser(
    val settingsModel: SettingsDto,
    val locations: List<LocationDto>,
    val firebaseUser: FirebaseUser
) {
    /**
     * A null currentLocation leaves the currentLocation, clothingSetId and tempValue entries
     * present but null rather than absent.
     */
    fun getHashMap(currentLocation: HomePageDto?): HashMap<String, Any?> =
        hashMapOf(
            FeedbackConstants.children to settingsModel.children.map {
                // Each child gets the account uid; birthday becomes a Firebase Timestamp only when
                // toDate yields a date.
                FeedbackChild(
                    id = it.id,
                    userId = firebaseUser.uid,
                    name = it.name,
                    birthday = it.birthday?.toDate()?.let { date -> Timestamp(date) },
                    gender = it.gender?.name,
                    faceType = it.faceType,
                    favouriteColor = it.favouriteColor,
                    colorPalette = it.colorPalette
                )
            },
            FeedbackConstants.cities to locations,
            FeedbackConstants.currentLocation to (currentLocation?.location?.name),
            FeedbackConstants.id to firebaseUser.uid,
            FeedbackConstants.language to settingsModel.language.mapToLanguageType().getDto(),
            FeedbackConstants.clothingSetId to currentLocation?.weatherHourly?.first()?.clothingSet?.id,
            FeedbackConstants.tempType to settingsModel.temperatureType.mapToTempType().name,
            FeedbackConstants.tempUnit to settingsModel.temperatureUnit.mapToTempUnitType().name,
            FeedbackConstants.tempValue to currentLocation?.weatherHourly?.first()?.temperature?.getCelsiusValue()
        )
}

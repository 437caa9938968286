/*
 * Lists the app's screens, each with a readable screen tag, and supplies localised header texts
 * per screen. The texts are getters, so LocalisationHelper is asked again on every read instead of
 * the result being stored when the enum loads.
 */
package com.altelor.babyweather.common.model

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

/**
 * screenTag is a spaced display name that differs from the constant name.
 */
enum class Page(val screenTag: String) {
    LOCATIONS("Locations"),
    TIPS("Tips"),
    SETTINGS("Settings"),

    DASHBOARD("Dashboard"),

    BABY_SETTINGS("Baby Settings"),

    CLOTHING_DETAIL("Clothing Detail"),

    LOADING("Loading"),

    LOCATION_PREVIEW("Location Preview"),

    LOCATION_PERMISSION("Location Permission"),
    FEATURE_FLAGS("Feature Flags");

    /**
     * Only LOCATIONS and TIPS have a search hint; other pages get an empty string.
     */
    val searchCellHintText: String get() {
        return when (this) {
            LOCATIONS -> LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_SEARCH_PLACEHOLDER)
            TIPS -> LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_SEARCH_PLACEHOLDER)
            else -> ""
        }
    }

    /**
     * Four pages have a title, and BABY_SETTINGS reads the SETTINGS_BABIES key.
     */
    val titleText: String get() {
        return when (this) {
            LOCATIONS -> LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_TITLE)
            TIPS -> LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_TITLE)
            SETTINGS -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_TITLE)
            BABY_SETTINGS -> LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_BABIES)
            else -> ""
        }
    }

    /**
     * The search cell button shows a cancel label, again only on LOCATIONS and TIPS.
     */
    val searchCellButtonText: String get() {
        return when (this) {
            LOCATIONS -> LocalisationHelper.getLocalisedString(LocalisationKey.LOCATIONS_CANCEL)
            TIPS -> LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_CANCEL)
            else -> ""
        }
    }
}

/*
 * Holds app-wide compile-time constants: preference and identifier keys, a bottom margin value,
 * the requested location permission, the network base address and the displayed version text.
 */
package com.altelor.babyweather

import android.Manifest

const val TIMED_OUT_ID = "position_timed_out"
const val APP_START_COUNT = "app_launch_count"
const val REVIEW_DIALOG_ENABLED = "is_review_dialog_enabled"
const val REVIEW_DIALOG_DISMISSED = "is_review_dialog_dismissed"
const val DEFAULT_BOTTOM_MARGIN = 30
const val ALTELOR_SITE = "https://company-site.example/"

/**
 * Only coarse location is requested.
 */
const val LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION

const val baseUrl = "https://api-host.example/api/"

const val FULL_VERSION_TEXT = "2.1.1 (2022121311)"

const val CURRENT_POSITION_HOME_ID = "CURRENT_POSITION"
const val CURRENT_WEATHER_HOURLY = "NOW"

const val PREF_KEY_CURRENT_HOME_ID = "current_home_id"

package com.altelor.babyweather.common.model

/**
 * Marker interface for the option types of a setting
 **/
interface SettingType

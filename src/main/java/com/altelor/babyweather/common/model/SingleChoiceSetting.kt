/*
 * Describes a pick-one setting with its allowed options, a title and an icon.
 */
package com.altelor.babyweather.common.model

interface SingleChoiceSetting<T : SettingType> {
    val options: List<T>
    val title: String
    val icon: Int
}

/*
 * Holds two optional icon strings, left and right, both null by default.
 */
package com.altelor.babyweather.common.domain.api.dto

data class BigIcons(
    val left: String? = null,
    val right: String? = null
)

/*
 * Holds a two-level String map, empty by default.
 */
package com.altelor.babyweather.common.model

data class Localization(
    val data: Map<String, Map<String, String>> = emptyMap()
)

/*
 * Pairs the start destination with whether every startup source is ready.
 */
package com.altelor.babyweather.common.domain.repository.appstart

import com.altelor.babyweather.common.domain.repository.home.HomeType

data class StartState(
    val startDestination: HomeType,
    val isReady: Boolean
)

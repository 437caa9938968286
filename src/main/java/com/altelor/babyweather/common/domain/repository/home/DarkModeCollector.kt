/*
 * Forwards each upstream Boolean downstream as a DarkMode: true becomes LIGHT and false becomes
 * DARK, one value per emission.
 */
package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.presentation.darkmode.DarkMode
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector(
    private val downstream: FlowCollector<DarkMode>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(if (value) DarkMode.LIGHT else DarkMode.DARK)
    }
}

package com.altelor.babyweather.common.domain.repository.home

import hu.altelor.presentation.darkmode.DarkMode
import kotlinx.coroutines.flow.FlowCollector

class DarkModeCollector<T>(
    private val downstream: FlowCollector<DarkMode>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(if ((value as Boolean)) DarkMode.LIGHT else DarkMode.DARK)
    }
}

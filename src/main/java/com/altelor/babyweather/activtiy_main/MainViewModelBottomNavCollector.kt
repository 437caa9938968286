/*
 * Translates show and hide navigation actions into true and false and forwards them.
 */
package com.altelor.babyweather.activtiy_main

import kotlinx.coroutines.flow.FlowCollector

class MainViewModelBottomNavCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<MainAction> {
    override suspend fun emit(value: MainAction) {
        // Any other action maps to null, and the safe-call let then skips the emit, so the action
        // is dropped.
        when (value) {
            is MainAction.ShowBottomNavigation -> true
            is MainAction.HideBottomNavigation -> false
            else -> null
        }?.let { collector.emit(value = it) }
    }
}

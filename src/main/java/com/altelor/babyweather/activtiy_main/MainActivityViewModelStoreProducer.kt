/*
 * Hands over the activity's own ViewModelStore, so ViewModels kept in it share the activity's
 * lifetime.
 */
package com.altelor.babyweather.activtiy_main

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStoreProducer(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}

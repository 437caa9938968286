/*
 * On each call, asks ownerProducer for the owner and returns that owner's ViewModelStore, so the
 * owner is resolved only when needed.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class BabySettingsViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

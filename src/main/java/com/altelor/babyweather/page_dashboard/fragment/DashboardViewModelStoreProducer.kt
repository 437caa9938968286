/*
 * Returns the ViewModelStore of whichever owner ownerProducer yields, fetching it again on each
 * invoke.
 */
package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DashboardViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}

/*
 * Supplies a ViewModelStore lazily: each invoke calls ownerProducer afresh and returns that
 * owner's store, so the owner is resolved only when needed.
 */
package com.altelor.babyweather.page_locations.preview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LocationPreviewViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}

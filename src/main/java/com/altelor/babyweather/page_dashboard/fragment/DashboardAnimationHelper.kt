/*
 * Turns dashboard clothing-hide requests into a stream of AnimationHelper values. resetDashboard
 * and hideClothOnDashboard push HideClothModel items into one shared flow, and each collector of
 * animationHelperFlow first receives Default and then every later item, each wrapped in an
 * AnimationHelper.
 */
package com.altelor.babyweather.page_dashboard.fragment

import com.altelor.babyweather.page_dashboard.model.HideClothModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class DashboardAnimationHelper(override val coroutineContext: CoroutineContext = Dispatchers.IO) :
    CoroutineScope {

    /**
     * With no replay and a buffer of 10, tryEmit never suspends; an item emitted while nobody
     * collects is not kept, and one emitted while the buffer is full is dropped, because the
     * ignored result of tryEmit is false.
     */
    private val hideCloth = MutableSharedFlow<HideClothModel>(0, 10)

    val animationHelperFlow: Flow<AnimationHelper> = hideCloth
        .onStart { emit(HideClothModel.Default) }
        .map { AnimationHelper(it) }

    fun resetDashboard() {
        hideCloth.tryEmit(HideClothModel.Default)
    }

    fun hideClothOnDashboard(cloth: HideClothModel.Hide) {
        hideCloth.tryEmit(cloth)
    }

}

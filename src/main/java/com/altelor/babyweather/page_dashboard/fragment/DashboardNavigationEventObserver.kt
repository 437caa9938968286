/*
 * Routes UI events from the dashboard fragment's flow to navigation or view-model calls.
 * Collection runs only while the owner is at least STARTED. repeatOnLifecycle cancels the collect
 * when the owner drops below STARTED and starts a new collect each time it returns.
 */
package com.altelor.babyweather.page_dashboard.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.altelor.babyweather.page_dashboard.cells.ClothesItemClickedEvent
import com.altelor.babyweather.page_dashboard.model.HideClothModel
import hu.altelor.presentation.model.UiFragmentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the fragment's UI events while the owner is at least STARTED.
 */
class DashboardNavigationEventObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<UiFragmentEvent>,
    private val dashboardFragment: DashboardFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Event types other than the three listed fall through the when with no effect. For a
            // clothes click, the cell's center position goes through addWindowPositionToPosition.
            // The resulting pair's first and second values become the last two arguments of
            // HideClothModel.Hide.
            flow.collect { value ->
                when (value) {
                    is NavigateToTips         -> dashboardFragment.controller.navigateToTips()
                    is NavigateToBabySettings -> dashboardFragment.controller.navigateToNewBaby( dashboardFragment.args.page )
                    is ClothesItemClickedEvent -> { dashboardFragment
                        .addWindowPositionToPosition(value.centerPosition)
                        .also { dashboardFragment.viewModel.hideCloth(
                            HideClothModel.Hide(value.clothingCell, it.first, it.second) ) }
                    }
                }
            }
        }
    }
}

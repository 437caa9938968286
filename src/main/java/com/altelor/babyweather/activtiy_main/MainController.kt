/*
 * Keeps state and event streams shared between the main activity and its screens. Loading is a
 * StateFlow read as LiveData. Redirected navigation requests and main actions travel through
 * shared flows that callers feed with non-suspending emits. Analytics events are recorded just
 * before the matching navigation request is sent.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationRequest
import com.altelor.babyweather.common.activity_main.NavigationIconSelection
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.review.CustomReviewInfo
import com.altelor.babyweather.util.services.review.InAppReviewManager
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.model.UiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

class MainController(
    private val analytics: RaptorAnalytics,
    private val reviewManager: InAppReviewManager
) {
    private val _loading = MutableStateFlow(false)
    val loading: LiveData<Boolean> = _loading.asLiveData()
    /**
     * With 100 extra buffer slots, tryEmit succeeds while slow subscribers are behind by fewer
     * than 100 events; with no subscriber the event is dropped.
     */
    val redirectedEvent = MutableSharedFlow<UiEvent>(extraBufferCapacity = 100)
    val mainActionEvent = MutableSharedFlow<MainAction>(extraBufferCapacity = 100)
    val reviewRequest: SharedFlow<CustomReviewInfo?> = reviewManager.reviewInfo

    fun setLoading(isLoading: Boolean) {
        // A StateFlow never rejects tryEmit, and setting the same value twice produces no new
        // emission.
        _loading.tryEmit(isLoading)
    }

    fun navigateToTips() {
        analytics.track(AnalyticsEvent.ShowMoreTipsClicked())
        redirectedEvent.tryEmit(
            NavigationRequest(
                NavigationIconSelection.Tips()
            )
        )
    }

    fun navigateToNewBaby(page: Page) {
        analytics.track(AnalyticsEvent.AddNewBaby(page))
        redirectedEvent.tryEmit(
            NavigationRequest(
                NavigationIconSelection.BabySettings()
            )
        )
    }

    fun performMainAction(action: MainAction) {
        mainActionEvent.tryEmit(action)
    }

    fun requestReview() {
        reviewManager.requestReviewInfo()
    }
}

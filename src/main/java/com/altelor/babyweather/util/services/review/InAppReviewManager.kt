/*
 * Declares a review and feedback contract observed through flows: review prompts arrive on a
 * shared flow that may emit null, and the current feedback is held as state.
 */
package com.altelor.babyweather.util.services.review

import com.altelor.babyweather.common.model.FeedbackData
import com.altelor.babyweather.common.model.FeedbackUser
import com.google.firebase.FirebaseApp
import hu.altelor.core.model.ApiResult
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface InAppReviewManager {
    val reviewInfo: SharedFlow<CustomReviewInfo?>
    val reviewData: StateFlow<FeedbackData>
    fun countAppStart()
    fun requestReviewInfo()
    fun setFeedback(feedback: FeedbackData)
    /**
     * Returns nothing, so the outcome reaches the caller only through the result callback.
     */
    fun sendFeedback(
        feedbackData: FeedbackData,
        feedbackUser: FeedbackUser,
        firebaseApp: FirebaseApp,
        result: (ApiResult<Unit>) -> Unit
    )
}

/*
 * Shows the review dialog for each CustomReviewInfo emitted while the owner is at least STARTED,
 * and skips items whose showReviewDialog flag is false. Each choice in the dialog leads to an
 * analytics event, to one of the review info's own callbacks, or to navigation to the feedback
 * dialog.
 */
package com.altelor.babyweather.activtiy_main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.util.showReviewDialog
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.review.CustomReviewInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ReviewRequestObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<CustomReviewInfo>,
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The lambda parameter is one emitted CustomReviewInfo item, not the flow itself.
            flow.collect { sharedFlow ->
                if (sharedFlow.showReviewDialog) {
                    // Only onRate both tracks ReviewAsked and calls the info's onRate with the
                    // activity; onCouldBeBetter and onMaybeLater only track events, onFeedback
                    // only navigates, and onCancel only forwards to the info's onCancel.
                    activity.showReviewDialog(
                        onRate = {
                            activity.viewModel.analytics.track(
                                AnalyticsEvent.ReviewAsked()
                            )
                            sharedFlow.onRate(activity)
                        },
                        onCouldBeBetter = {
                            activity.viewModel.analytics.track(
                                AnalyticsEvent.ReviewDismissed()
                            )
                        },
                        onMaybeLater = {
                            activity.viewModel.analytics.track(
                                AnalyticsEvent.FeedbackDismissed()
                            )
                        }, onFeedback = {
                            activity.navController.navigate(
                                NavigationMainDirections.toFeedbackDialog()
                            )
                        }, onCancel = {
                            sharedFlow.onCancel.invoke()
                        })
                }
            }
        }
    }

}

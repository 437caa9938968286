/*
 * Used as a review prompt's cancel callback: it logs a snooze event and sets
 * REVIEW_DIALOG_DISMISSED, which raises the start-count cap to COUNT_AFTER_DISMISS.
 */
package com.altelor.babyweather.util.services.review

import com.altelor.babyweather.REVIEW_DIALOG_DISMISSED
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent

internal class ReviewSnoozeHandler(private val manager: InAppReviewManagerImpl) : () -> Unit {
    override fun invoke() {
        manager.analytics.track(AnalyticsEvent.ReviewSnoozed())
        val editor = manager.pref.edit()
        editor.putBoolean(REVIEW_DIALOG_DISMISSED, true)
        editor.apply()
    }
}

package com.altelor.babyweather.util.services.review

import com.altelor.babyweather.util.services.analytics.AnalyticsEvent

internal class ReviewSnoozeHandler(private val manager: InAppReviewManagerImpl) : () -> Unit {
    override fun invoke() {
        manager.analytics.track(AnalyticsEvent.ReviewSnoozed())
        val editor = manager.pref.edit()
        editor.putBoolean("is_review_dialog_dismissed", true)
        editor.apply()
    }
}

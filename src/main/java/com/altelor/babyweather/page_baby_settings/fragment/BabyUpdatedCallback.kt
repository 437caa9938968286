/*
 * Runs after an existing baby is saved: it logs the save-button click and then the update itself,
 * then passes the success flag to the view model's result animation.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.util.services.analytics.AnalyticsEvent

internal class BabyUpdatedCallback(
    private val model: BabySettingViewModel,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        model.analytics.track(AnalyticsEvent.SaveButtonClicked(AnalyticsEvent.ExistingBabyUpdated()))
        model.analytics.track(AnalyticsEvent.ExistingBabyUpdated())
        model.babyModifyOrDeleteAnimation(success)
    }
}

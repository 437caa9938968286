/*
 * Runs after a baby is deleted: it logs the deletion with the baby settings page as its source,
 * then passes the success flag to the result animation.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent

internal class BabyDeletedCallback(
    private val model: BabySettingViewModel,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        model.analytics.track(AnalyticsEvent.BabyDeleted(Page.BABY_SETTINGS))
        model.babyModifyOrDeleteAnimation(success)
    }
}

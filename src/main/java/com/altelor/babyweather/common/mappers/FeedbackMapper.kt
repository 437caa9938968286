/*
 * Builds the feedback model with every text looked up through LocalisationHelper on each call: a
 * title plus a SendFeedback option and a RateInStore option, in that order.
 */
package com.altelor.babyweather.common.mappers

import com.altelor.babyweather.common.model.FeedbackModel
import com.altelor.babyweather.common.model.FeedbackOption
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

fun getLocalisedFeedbackModel(): FeedbackModel {
    // The store option always takes the Android store text key, whatever the device.
    return FeedbackModel(
    title = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_FEEDBACK),
    options = listOf(
        FeedbackOption.SendFeedback(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_FEEDBACK_EMAIL)
        ),
        FeedbackOption.RateInStore(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.SETTINGS_FEEDBACK_STORE_ANDROID)
        )
    )
)
}

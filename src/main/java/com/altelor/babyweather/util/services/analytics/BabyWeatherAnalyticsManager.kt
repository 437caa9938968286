/*
 * Process-wide holder that builds one analytics instance, with analytics enabled and a Mixpanel
 * and a Firebase dispatcher.
 */
package com.altelor.babyweather.util.services.analytics

import android.content.Context
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.analytics.kits.AndroidAnalyticsSettings
import hu.altelor.analytics.kits.firebase.FirebaseDispatcher
import hu.altelor.analytics.kits.mixpanel.MixPanelDispatcher
import java.util.concurrent.atomic.AtomicBoolean

object BabyWeatherAnalyticsManager {
    private val initialized = AtomicBoolean()
    private lateinit var INSTANCE: RaptorAnalytics

    fun getInstance(): RaptorAnalytics {
        // Because the field is lateinit, calling this before initialize throws
        // UninitializedPropertyAccessException.
        return INSTANCE
    }

    fun initialize(context: Context) {
        // getAndSet lets only the first caller build the instance, even across threads. Later
        // calls are ignored, including calls with a different context.
        if (!initialized.getAndSet(true)) {

            // Setup Settings

            val settings = AndroidAnalyticsSettings(context)
            settings.isAnalyticsEnabled = true

            // Setup Kits
            INSTANCE = BabyWeatherAnalyticsImpl(
                settings,
                MixPanelDispatcher(
                    enabled = true,
                    context = context,
                    mixPanelToken = "YOUR_MIXPANEL_TOKEN"
                ),
                FirebaseDispatcher(
                    init = true,
                    context = context
                )
            )
        }
    }
}

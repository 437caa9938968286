package com.altelor.babyweather.util.services.analytics.di

import com.altelor.babyweather.util.services.analytics.BabyWeatherAnalyticsManager
import hu.altelor.analytics.RaptorAnalytics
import org.koin.dsl.module

/**
 * Koin module that initializes the analytics manager with the context and provides its [RaptorAnalytics] instance.
 */
val analyticsModule = module {
  single<RaptorAnalytics> {
    // Initialized inside the single block, so it runs once, on first resolution of
    // RaptorAnalytics.
    BabyWeatherAnalyticsManager.initialize(get())
    BabyWeatherAnalyticsManager.getInstance()
  }
}

/*
 * Meets the analytics provider contract with only a constructor-supplied name.
 */
package com.altelor.babyweather.util.services.analytics

import hu.altelor.analytics.RaptorAnalyticsProvider

class BabyWeatherAnalyticsProviderImpl (
    override val name: String,
) : RaptorAnalyticsProvider

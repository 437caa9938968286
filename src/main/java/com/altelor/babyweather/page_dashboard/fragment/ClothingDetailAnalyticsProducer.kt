/*
 * Defers the RaptorAnalytics lookup until it is called, so it can be passed wherever a () ->
 * RaptorAnalytics producer is expected.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.content.ComponentCallbacks
import hu.altelor.analytics.RaptorAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves RaptorAnalytics from the Koin scope of the given component when invoked.
class ClothingDetailAnalyticsProducer(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> RaptorAnalytics {
    /**
     * Each call queries the scope again, so the scope must exist when this is invoked, not when it
     * is constructed.
     */
    override operator fun invoke(): RaptorAnalytics = callbacks.getKoinScope().get(RaptorAnalytics::class, qualifier, parameters)
}

/*
 * Supplies a RaptorAnalytics instance on demand, through Koin, for use where a no-argument
 * producer function is expected.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.content.ComponentCallbacks
import hu.altelor.analytics.RaptorAnalytics
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BabySettingsAnalyticsProducer(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): Function0<RaptorAnalytics> {

    override fun invoke(): RaptorAnalytics {
        // Each call resolves RaptorAnalytics from the Koin scope of the given component callbacks,
        // passing the stored qualifier and parameter supplier through unchanged.
        return callbacks.getKoinScope().get(RaptorAnalytics::class, qualifier, parameters)
    }
}

@file:JvmName("AnalyticsModuleKt")

package hu.altelor.analytics.di

import android.content.Context
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.analytics.RaptorAnalyticsDispatcher
import com.altelor.babyweather.util.services.analytics.BabyWeatherAnalyticsImpl
import hu.altelor.analytics.kits.AndroidAnalyticsSettings
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * [Module] that can be used to inject any RaptorAnalytics implementation
 * @param context the [Context] for some settings and dispatcher
 * @param settings the optional [AndroidAnalyticsSettings] for configuring the [BabyWeatherAnalyticsImpl]
 * @param dispatcher variable amount of dispatchers to use
 */
fun getAnalyticsModule(
    context: Context,
    settings: AndroidAnalyticsSettings = AndroidAnalyticsSettings(context).apply { isAnalyticsEnabled = true },
    vararg dispatcher: RaptorAnalyticsDispatcher
): Module {
    // Not created at start: the analytics single is built on its first injection.
    return module(createdAtStart = false) {
        // One shared instance, built from the settings and dispatchers captured when the module
        // was created. The default settings enable analytics.
        single<RaptorAnalytics> { (BabyWeatherAnalyticsImpl(settings, *dispatcher)) }
    }
}

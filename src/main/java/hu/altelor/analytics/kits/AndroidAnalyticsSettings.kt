/*
 * Settings type that adds an Android Context to the base settings it extends.
 */
package hu.altelor.analytics.kits

import android.content.Context

import hu.altelor.analytics.RaptorAnalyticsSettings

class AndroidAnalyticsSettings(
    val context: Context
) : RaptorAnalyticsSettings()

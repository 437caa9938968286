/*
 * Gives Android dispatchers a Context and takes each dispatcher's name from its provider's name.
 */
package hu.altelor.analytics.kits

import android.content.Context

import hu.altelor.analytics.RaptorAnalyticsDispatcher

interface AndroidAnalyticsDispatcher: RaptorAnalyticsDispatcher {
    val context: Context

    override val dispatcherName: String get() = this.provider.name
}

package hu.altelor.analytics.kits

import android.content.Context

import hu.altelor.analytics.RaptorAnalyticsDispatcher

interface AndroidAnalyticsDispatcher: RaptorAnalyticsDispatcher {
    val context: Context

    override fun getDispatcherName(): String = this.provider.name
}

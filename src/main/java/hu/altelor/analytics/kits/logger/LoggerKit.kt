/*
 * One shared kit named "Logcat Dispatcher", built lazily through a private holder object behind a
 * private constructor.
 */
package hu.altelor.analytics.kits.logger

import hu.altelor.analytics.RaptorAnalyticsKit

class LoggerKit private constructor() : RaptorAnalyticsKit {
    override val name = "Logcat Dispatcher"

    companion object {
        val instance: LoggerKit by lazy { Holder.INSTANCE }
    }

    private object Holder {
        val INSTANCE = LoggerKit()
    }
}

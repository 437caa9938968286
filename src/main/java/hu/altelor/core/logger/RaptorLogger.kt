/*
 * A singleton LoggerManager. Each method sets a one-time Timber tag and then logs the message,
 * with the error if any, at the matching Timber level.
 */
package hu.altelor.core.logger

import timber.log.Timber

/** Logs through [Timber]. */
object RaptorLogger : LoggerManager {
    /**
     * Returns the object itself, so every caller shares one instance.
     */
    fun getInstance(): LoggerManager = this

    override fun d(tag: String, message: String, error: Throwable?) = Timber.tag(tag).d(error, message)
    override fun e(tag: String, message: String, error: Throwable?) = Timber.tag(tag).e(error, message)
    override fun v(tag: String, message: String, error: Throwable?) = Timber.tag(tag).v(error, message)
    override fun i(tag: String, message: String, error: Throwable?) = Timber.tag(tag).i(error, message)
    override fun w(tag: String, message: String, error: Throwable?) = Timber.tag(tag).w(error, message)
}

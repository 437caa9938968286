/*
 * Lets an implementing type write logs under its own logName, through a shared logger and the
 * build's debug flag, both of which it can override.
 */
package hu.altelor.core.model.logger

import hu.altelor.core.BuildConfig
import hu.altelor.core.logger.LoggerManager
import hu.altelor.core.logger.RaptorLogger

interface Loggable {
    /**
     * Defaults to the shared RaptorLogger instance on every access, so implementers need only
     * supply logName.
     */
    val logger: LoggerManager
        get() = RaptorLogger.getInstance()
    val logName: String
    val isInDebug: Boolean
        get() = BuildConfig.DEBUG

    fun log(
        message: String,
        logType: LogType = LogType.Debug,
        error: Throwable? = null, // A CancellationException without a cause is not logged
    ) = logger.log(logName, message, error, logType, isInDebug)

    enum class LogType {
        Debug,
        Error,
        Verbose,
        Info,
        Warning
    }
}

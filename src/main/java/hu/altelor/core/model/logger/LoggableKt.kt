/*
 * Filters and formats log calls before they reach a LoggerManager. Each message goes out under the
 * fixed RaptorSDK tag, with the caller's tag put in front of the text as a prefix. A
 * CancellationException with no cause is dropped from the call, and nothing at all is logged when
 * the debug flag is false. The public log function applies the same rules through the shared
 * RaptorLogger instance.
 */
@file:JvmName("LoggableKt")

package hu.altelor.core.model.logger

import hu.altelor.core.BuildConfig
import hu.altelor.core.logger.LoggerManager
import hu.altelor.core.logger.RaptorLogger
import java.util.concurrent.CancellationException

private const val RAPTOR_SDK_TAG = "RaptorSDK"

private fun getLogTag(tag: String): String {
    // For example, tag "Auth" gives the prefix "Auth: ", while an empty tag or "RaptorSDK" gives
    // none, so the tag is never repeated.
    return if (tag.isNotEmpty() && tag != RAPTOR_SDK_TAG) "$tag: " else ""
}

internal fun LoggerManager.log(
    tag: String = "",
    message: String,
    error: Throwable? = null, // A CancellationException without a cause is not logged
    logType: Loggable.LogType = Loggable.LogType.Debug,
    isInDebug: Boolean = BuildConfig.DEBUG
) {
    val logTag = getLogTag(tag)
    val errorToLog = when (error) {
        null -> null
        is CancellationException -> if (error.cause == null) null else error
        else -> error
    }
    if (isInDebug) {
        when (logType) {
            Loggable.LogType.Debug -> d(RAPTOR_SDK_TAG, logTag + message, errorToLog)
            Loggable.LogType.Error -> e(RAPTOR_SDK_TAG, logTag + message, errorToLog)
            Loggable.LogType.Verbose -> v(RAPTOR_SDK_TAG, logTag + message, errorToLog)
            Loggable.LogType.Info -> i(RAPTOR_SDK_TAG, logTag + message, errorToLog)
            Loggable.LogType.Warning -> w(RAPTOR_SDK_TAG, logTag + message, errorToLog)
        }
    }
}

fun log(
    tag: String = "",
    message: String,
    error: Throwable? = null, // A CancellationException without a cause is not logged
    logType: Loggable.LogType = Loggable.LogType.Debug,
    isInDebug: Boolean = BuildConfig.DEBUG
) {
    RaptorLogger.getInstance().log(tag, message, error, logType, isInDebug)
}

/*
 * Models the ways a network call can fail, each case writing its own error line through Timber.
 */
package hu.altelor.core.model.network

import java.io.IOException

import timber.log.Timber

/**
 * Network error class.
 */
sealed class NetworkErrorResponse<out U: Any> {
    abstract fun logError()

    data class ApiError<U: Any>(val body: U, val code: Int): NetworkErrorResponse<U>() {
        override fun logError() {
            Timber.e("ApiError - code: $code - $body")
        }
    }
    /**
     * Passing the IOException to Timber also records its stack trace, not just the message.
     */
    data class NetworkError(val error: IOException): NetworkErrorResponse<Nothing>() {
        override fun logError() {
            Timber.e(error, "NetworkError - ${error.message}")
        }
    }
    data class AuthenticationError(val code: Int): NetworkErrorResponse<Nothing>() {
        override fun logError() {
            Timber.e("AuthenticationError - code: $code")
        }
    }
    /**
     * error may be null, in which case the line reads "UnknownError - null" and no throwable is
     * attached.
     */
    data class UnknownError(val error: Throwable? = null): NetworkErrorResponse<Nothing>() {
        override fun logError() {
            Timber.e(error, "UnknownError - ${error?.message}")
        }
    }
}

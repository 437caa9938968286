/*
 * Unwraps a NetworkResponse: success data goes to a callback, while a failure is logged and turned
 * into the user-facing message of the matching ErrorResult.
 */
package com.altelor.babyweather.util

import com.altelor.babyweather.common.domain.api.ErrorResult
import hu.altelor.core.model.network.NetworkErrorResponse
import hu.altelor.core.model.network.NetworkResponse
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The failure message is sent through errorFlow when one is given; without it the failure is only
 * logged.
 */
suspend inline fun <T> NetworkResponse<T, String>.checkError(
    errorFlow: MutableSharedFlow<String>? = null,
    success: suspend (T) -> Unit,
) {
    if (this is NetworkResponse.Success) {
        success(this.data)
    }
    if (this is NetworkResponse.Failure) {
        this.error.logError()
        errorFlow?.emit(this.error.errorMessage())
    }
}

/**
 * Returns the message instead of emitting it, so null means success and the caller decides how to
 * show the error.
 */
suspend fun <T> NetworkResponse<T, String>.checkError(
    success: suspend (T) -> Unit
): String? {
    return when (this) {
        is NetworkResponse.Success -> {
            success(this.data)
            null
        }
        is NetworkResponse.Failure -> {
            error.logError()
            error.errorMessage()
        }
    }
}

/**
 * The when has no else branch, so it must cover every error subtype; a new subtype fails to
 * compile here until it is mapped.
 */
fun NetworkErrorResponse<*>.errorMessage(): String {
    return when(this) {
        is NetworkErrorResponse.ApiError -> ErrorResult.Api.message
        is NetworkErrorResponse.NetworkError -> ErrorResult.Network.message
        is NetworkErrorResponse.AuthenticationError -> ErrorResult.Authentication.message
        is NetworkErrorResponse.UnknownError -> ErrorResult.Unknown.message
    }
}

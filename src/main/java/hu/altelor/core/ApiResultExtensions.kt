package hu.altelor.core

import hu.altelor.core.model.ApiResult

/**
 * Maps the data of a successful result with [transform]; an exception thrown by it becomes the result of [onError].
 */
inline fun <T, R> ApiResult<T>.safeMapResultTo(
    onError: (Throwable) -> ApiResult.Error = { ApiResult.Error(it) },
    transform: (T) -> R
): ApiResult<R> = when (this) {
    is ApiResult.Error -> this
    is ApiResult.Success -> try {
        ApiResult.Success(transform(data))
    } catch (e: Exception) {
        onError(e)
    }
}

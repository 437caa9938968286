/*
 * A success-or-error result type. mapSuccess runs a further result-producing step only on success,
 * and mapFailure lets only errors be replaced or recovered.
 */
package hu.altelor.core.model

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val exception: Throwable?) : ApiResult<Nothing>()
}

inline fun <T, R> ApiResult<T>.mapSuccess(transform: (T) -> ApiResult<R>): ApiResult<R> = when (this) {
    is ApiResult.Success -> transform(data)
    is ApiResult.Error -> this
}

inline fun <T> ApiResult<T>.mapFailure(transform: (ApiResult.Error) -> ApiResult<T>): ApiResult<T> = when (this) {
    is ApiResult.Success -> this
    is ApiResult.Error -> transform(this)
}

package hu.altelor.core.model.network

/**
 * Network response type wrapper class.
 *
 * @param T Return type when success
 * @param U Return type when failure
 * @property data The return result if success
 * @property error The return error if failed
 */
sealed class NetworkResponse<out T, out U> {
    data class Success<T: Any>(val data: T): NetworkResponse<T, Nothing>()
    /**
     * Failure wraps a NetworkErrorResponse, so U is the API error body type.
     */
    data class Failure<U: Any>(val error: NetworkErrorResponse<U>): NetworkResponse<Nothing, U>()
}

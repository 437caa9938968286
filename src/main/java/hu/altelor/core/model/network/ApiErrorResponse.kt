package hu.altelor.core.model.network

/**
 * API error class.
 */
data class ApiErrorResponse(
    val error: String,
    val statusCode: Int,
    val localizedErrorMessage: String?
)

/*
 * Wraps any failure in ApiResult.Error, keeping the original throwable as the cause of an
 * IOException whose message includes fileName.
 */
package hu.altelor.core

import hu.altelor.core.model.ApiResult
import java.io.IOException

internal class DeleteFileErrorMapper(
    private val fileName: String
) : (Throwable) -> ApiResult.Error {
    override fun invoke(e: Throwable): ApiResult.Error = ApiResult.Error(
        IOException("Could not delete file with $fileName prefix failed to parse", e)
    )
}

/*
 * Passes the delete response's success flag to the supplied callback and does nothing else with
 * the response.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.DeleteResponseDto

internal class DeleteBabyResultHandler(
    private val handler: (Boolean) -> Unit,
) : suspend (DeleteResponseDto) -> Unit {
    override suspend fun invoke(dto: DeleteResponseDto) {
        handler(dto.success)
    }
}

/*
 * A suspend function that hands the clothing feedback request back unchanged, with no further
 * processing.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.ClothingFeedbackRequest

internal class ClothingFeedbackResultHandler : suspend (ClothingFeedbackRequest) -> ClothingFeedbackRequest {
  override suspend fun invoke(request: ClothingFeedbackRequest): ClothingFeedbackRequest = request
}

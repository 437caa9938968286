/*
 * Carries the boolean outcome of a delete request.
 */
package com.altelor.babyweather.common.domain.api.dto

data class DeleteResponseDto(
	val success: Boolean,
)

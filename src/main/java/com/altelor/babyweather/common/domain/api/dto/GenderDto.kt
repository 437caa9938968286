/*
 * Lists the gender values the API can return.
 */
package com.altelor.babyweather.common.domain.api.dto

enum class GenderDto {
	BOY, GIRL, PREFER_NOT_TO_SAY
}

/*
 * Holds one disclaimer card's ids, texts and Android icon name as received.
 */
package com.altelor.babyweather.common.domain.api.dto

data class DisclaimerCardDto(
	val id: Int,
	val analyticsId: String,
	val title: String,
	val description: String,
	val iconImageAndroid: String,
)

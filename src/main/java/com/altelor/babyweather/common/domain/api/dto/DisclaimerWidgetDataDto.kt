/*
 * Turns received disclaimer widget data into the dashboard's DisclaimerWidget by wrapping a
 * DisclaimerModel whose cards are converted one by one from the card DTOs.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.DisclaimerCard
import com.altelor.babyweather.common.model.DisclaimerModel
import com.altelor.babyweather.page_dashboard.DisclaimerWidget
import com.altelor.babyweather.page_dashboard.Widget

data class DisclaimerWidgetDataDto(
	val title: String,
	val disclaimerCards: List<DisclaimerCardDto>,
) : WidgetDto() {

	override fun mapToWidget(): Widget = DisclaimerWidget(
		DisclaimerModel(
			title = title,
			disclaimerCards = disclaimerCards.map {
				// Each card DTO yields one DisclaimerCard, in the same order; the DTO's id is not
				// carried over.
				DisclaimerCard(
					analyticsId = it.analyticsId,
					iconRes = 0,
					title = it.title,
					description = it.description
				)
			}
		)
	)
}

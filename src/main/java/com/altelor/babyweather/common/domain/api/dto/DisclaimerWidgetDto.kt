/*
 * Pairs disclaimer widget data with an id and passes mapping straight to that data.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.Widget

data class DisclaimerWidgetDto(
	val id: Int,
	val data: DisclaimerWidgetDataDto,
) : WidgetDto() {

	override fun mapToWidget(): Widget = data.mapToWidget()
}

/*
 * Clothing feedback widget data and its mapping to a dashboard widget. The widget DTO holds a
 * title and a list of options. mapToWidget keeps the title and turns each option into the
 * ClothingFeedbackOption that matches its analyticsId.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.common.model.ClothingFeedbackModel
import com.altelor.babyweather.common.model.ClothingFeedbackOption
import com.altelor.babyweather.page_dashboard.ClothingFeedbackWidget
import com.altelor.babyweather.page_dashboard.Widget

data class ClothingFeedbackOptionDto(val analyticsId: String, val title: String)

data class ClothingFeedbackWidgetDataDto(val title: String, val options: List<ClothingFeedbackOptionDto>)

data class ClothingFeedbackWidgetDto(
    val id: Int,
    val data: ClothingFeedbackWidgetDataDto,
) : WidgetDto() {

    override fun mapToWidget(): Widget = ClothingFeedbackWidget(
        ClothingFeedbackModel(data.title, data.options.mapNotNull {
            // Only the three listed ids are kept. Any other id, such as TOO_HOT, maps to null and
            // mapNotNull drops it. A list with only unknown ids therefore gives a model with no
            // options.
            when (it.analyticsId) {
                "TOO_COLD" -> ClothingFeedbackOption.TooCold(it.analyticsId, it.title)
                "JUST_RIGHT" -> ClothingFeedbackOption.JustRight(it.analyticsId, it.title)
                "TOO_WARM" -> ClothingFeedbackOption.TooWarm(it.analyticsId, it.title)
                else -> null
            }
        })
    )
}

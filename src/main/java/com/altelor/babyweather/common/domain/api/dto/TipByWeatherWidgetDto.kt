/*
 * Wraps a weather tip payload as a dashboard widget DTO and maps its nested tip into a TipWidget;
 * the id is not passed on.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.TipWidget

data class TipByWeatherWidgetDto(
    val id: Int,
    val data: TipByWeatherDataDto,
) : WidgetDto() {
    override fun mapToWidget(): TipWidget {
        return TipWidget(data.tip.mapToTip())
    }
}

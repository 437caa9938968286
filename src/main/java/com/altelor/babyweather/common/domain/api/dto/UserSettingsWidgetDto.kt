/*
 * Pairs a numeric id with a user settings payload, making the settings one concrete WidgetDto
 * subtype.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.Widget

data class UserSettingsWidgetDto(
    val id: Int,
    val data: UserSettingsDataDto
) : WidgetDto() {
    override fun mapToWidget(): Widget {

        TODO("Not yet implemented")


    }

}

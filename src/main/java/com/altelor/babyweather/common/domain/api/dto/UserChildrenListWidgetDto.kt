/*
 * Pairs an id with a children-list payload as a dashboard widget DTO.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.Widget

data class UserChildrenListWidgetDto(
    val id: Int,
    val data: UserChildrenListDataDto,
) : WidgetDto() {
    override fun mapToWidget(): Widget {
        TODO("Not yet implemented")
    }
}

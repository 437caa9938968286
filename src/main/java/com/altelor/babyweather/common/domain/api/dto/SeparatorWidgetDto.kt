/*
 * A widget DTO with no data, whose mapping always returns the shared SeparatorWidget.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.SeparatorWidget
import com.altelor.babyweather.page_dashboard.Widget

class SeparatorWidgetDto : WidgetDto() {
    override fun mapToWidget(): Widget {
        return SeparatorWidget
    }
}

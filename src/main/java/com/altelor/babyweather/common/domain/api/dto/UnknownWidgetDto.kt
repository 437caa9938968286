/*
 * Represents widget payloads of no known kind, and mapping always returns the shared UnknownWidget
 * value.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.UnknownWidget
import com.altelor.babyweather.page_dashboard.Widget

class UnknownWidgetDto(

) : WidgetDto() {
    override fun mapToWidget(): Widget {
        return UnknownWidget
    }
}

/*
 * Sealed base for widget payloads, each subclass converting itself into a Widget.
 */
package com.altelor.babyweather.common.domain.api.dto

import com.altelor.babyweather.page_dashboard.Widget

sealed class WidgetDto {
    abstract fun mapToWidget(): Widget
}

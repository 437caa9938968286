/*
 * Sealed base for page DTOs, each holding an id and its widget DTOs.
 */
package com.altelor.babyweather.common.domain.api.dto

sealed class PageDto(
    open val id: Int,
    open val widgets: List<WidgetDto>
)

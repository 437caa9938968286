/*
 * Wraps the list of ChildDto entries carried by a children-list widget payload.
 */
package com.altelor.babyweather.common.domain.api.dto

data class UserChildrenListDataDto(
    val children: List<ChildDto>
)

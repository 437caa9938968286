/*
 * Wraps a single user object, the payload of a settings widget.
 */
package com.altelor.babyweather.common.domain.api.dto

data class UserSettingsDataDto(
    val user: UserDto
)

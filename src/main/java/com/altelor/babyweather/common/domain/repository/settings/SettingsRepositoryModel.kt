/*
 * Holds one settings snapshot, made of a settings DTO and the child DTOs, both empty by default.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import com.altelor.babyweather.common.domain.api.dto.SettingsDto

data class SettingsRepositoryModel(
    val settings: SettingsDto = SettingsDto(),
    val childrenDto: List<ChildDto> = listOf(),
) {
    /**
     * Only the language is printed from the settings.
     */
    override fun toString() = "Settings:\n\t${settings.language}\nChildren:\n\t$childrenDto"
}

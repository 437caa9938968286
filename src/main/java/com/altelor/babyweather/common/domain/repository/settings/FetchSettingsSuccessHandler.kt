/*
 * On a successful fetch, saves the server settings locally, using ACTUAL as the temperature type
 * and C as the unit when the server sends none. It also replaces the stored children with the
 * response's list.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.api.dto.TemperatureTypeDto
import com.altelor.babyweather.common.domain.api.dto.TemperatureUnitDto

class FetchSettingsSuccessHandler (
    private val repository: SettingsRepositoryImpl,
) : suspend (SettingsDto) -> Unit {
    override suspend fun invoke(dto: SettingsDto) {
        repository.localDataSource.saveData(repository.getData().copy(
            settings = dto.copy(
                temperatureType = dto.temperatureType ?: TemperatureTypeDto.ACTUAL,
                temperatureUnit = dto.temperatureUnit ?: TemperatureUnitDto.C,
            ),
            childrenDto = dto.children))
    }
}

/*
 * Appends the child returned on success to a copy of the stored children, saves the updated model
 * locally, emits on settingsChanged, and only then sets the shared success flag to true.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import java.util.concurrent.atomic.AtomicReference

internal class AddBabySuccessHandler(
    private val repository: SettingsRepositoryImpl,
    private val success: AtomicReference<Boolean?>,
) : suspend (ChildDto) -> Unit {
    override suspend fun invoke(dto: ChildDto) {
        repository.localDataSource.saveData(repository.getData().copy(
            childrenDto = mutableListOf<ChildDto>().also {
                it.addAll(repository.getData().childrenDto)
                it.add(dto)
            }))
        repository.settingsChanged.emit(Unit)
        success.set(true)
    }
}

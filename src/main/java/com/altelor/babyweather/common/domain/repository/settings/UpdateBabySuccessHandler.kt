/*
 * Applies a successful child update by rebuilding the list from localList, saving it with the
 * repository's current settings, then signalling settingsChanged and marking success.
 */
package com.altelor.babyweather.common.domain.repository.settings

import com.altelor.babyweather.common.domain.api.dto.ChildDto
import java.util.concurrent.atomic.AtomicReference

internal class UpdateBabySuccessHandler(
    private val repository: SettingsRepositoryImpl,
    private val localList: List<ChildDto>,
    private val success: AtomicReference<Boolean?>,
    private val modifiable: ChildDto?,
) : suspend (ChildDto) -> Unit {
    override suspend fun invoke(newChild: ChildDto) {
        val local = repository.localDataSource
        val settings = repository.getData()
        val list = localList.toMutableList()
        // Replace the edited child with its new version
        if (modifiable != null) {
            // modifiable must be an element of localList, or indexOf returns -1 and this throws;
            // with a null modifiable the list is saved unchanged.
            list[list.indexOf(modifiable)] = newChild
        }
        local.saveData(settings.copy(childrenDto = list))
        repository.settingsChanged.emit(Unit)
        success.set(true)
    }
}

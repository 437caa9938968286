package com.altelor.babyweather.common.domain.repository.settings

class SettingsRepositoryImplInitialisedClosure1x1 : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return value
    }
}

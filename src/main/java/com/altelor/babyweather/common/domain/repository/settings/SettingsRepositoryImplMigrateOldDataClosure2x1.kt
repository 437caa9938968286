package com.altelor.babyweather.common.domain.repository.settings

object SettingsRepositoryImplMigrateOldDataClosure2x1 :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The migration result is ignored
    }
}

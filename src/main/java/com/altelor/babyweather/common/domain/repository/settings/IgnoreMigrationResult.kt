package com.altelor.babyweather.common.domain.repository.settings

/**
 * Shared no-op callback for when the migration outcome is not needed.
 */
object IgnoreMigrationResult :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // The migration result is ignored
    }
}

/*
 * Treats the given flag itself as the initialized state.
 */
package com.altelor.babyweather.common.domain.repository.settings

class IsInitializedPredicate : suspend (Boolean) -> Boolean {
    override suspend fun invoke(value: Boolean): Boolean {
        return value
    }
}

/*
 * Models changes to a data source as sealed variants: set, functional update, error or custom.
 */
package hu.altelor.datasource.model

import kotlinx.coroutines.CompletableDeferred

sealed class DataSourceChange<T> {
    /**
     * Each change instance owns its own deferred, so a sender can await that specific change's
     * Boolean outcome.
     */
    val completion = CompletableDeferred<Boolean>()

    data class Set<T>(val newData: T) : DataSourceChange<T>()
    data class Update<T>(val update: (T?) -> T?) : DataSourceChange<T>()
    data class Error<T>(val throwable: Throwable) : DataSourceChange<T>()
    open class Custom<T> : DataSourceChange<T>()
}

/*
 * Declares a source of nullable T data, exposed both as a current value and a flow, with error and
 * initialization streams, refresh and change application.
 */
package hu.altelor.datasource

import hu.altelor.datasource.model.DataSourceChange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface DataSource<T> {
    val errors: SharedFlow<Throwable>
    val isInitialized: StateFlow<Boolean>
    val data: T?
    val dataFlow: Flow<T?>

    fun refresh()
    fun modifyData(change: DataSourceChange<T>): Boolean
}

/*
 * Turns readiness flows into one whose first emission is true once every dependency is ready,
 * skipping leading false values; waitForDataSources runs each source's initialize call and filters
 * its isInitialized flow the same way.
 */
package hu.altelor.datasource.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

public object DependencyInitialization {
    public fun waitForInitialization(vararg initializationFlow: Flow<Boolean>): Flow<Boolean> {
        return when {
            initializationFlow.isEmpty() -> {
                flowOf(true)
            }
            initializationFlow.size == 1 -> {
                initializationFlow[0].dropWhile { initialized -> !initialized }
            }
            else -> {
                // combine waits until every filtered flow has emitted, so its first result is
                // true; a later false from any source makes it false.
                combine(
                    *initializationFlow.map { flow -> flow.dropWhile { initialized -> !initialized } }.toTypedArray()
                ) { initializationValues -> !initializationValues.contains(false) }
            }
        }
    }

    public fun waitForDataSources(vararg dataSources: BaseDataSource<*>): Flow<Boolean> {
        return waitForInitialization(
            *dataSources.map { dataSource ->
                flow {
                    // Runs when collected, and combine emits nothing until both this value and an
                    // isInitialized value have arrived.
                    dataSource.initialize()
                    emit(true)
                }.combine(dataSource.isInitialized) { _, initialized -> initialized }
            }.toTypedArray()
        )
    }
}

package hu.altelor.datasource.base

import hu.altelor.datasource.model.DataSourceChange
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class BaseDataSourceChangeCollector<T>(
    private val dataSource: BaseDataSource<T>
) : FlowCollector<DataSourceChange<T>> {
    override suspend fun emit(value: DataSourceChange<T>) {
        try {
            Timber.d("## %s update", dataSource.className())
            val (completion, data) = when (value) {
                is DataSourceChange.Update -> value.completion to dataSource.onUpdateData(
                    data = dataSource.data,
                    update = value
                )

                is DataSourceChange.Set -> value.completion to dataSource.onSetData(
                    data = dataSource.data,
                    set = value
                )

                is DataSourceChange.Custom -> value.completion to dataSource.onCustomDataChange(
                    data = dataSource.data,
                    customChange = value
                )
            }

            // The handler may already have completed the change; otherwise mark it successful
            if (completion.isCompleted) {
                completion.completionExceptionOrNull()
            } else {
                completion.complete(true)
            }

            if (completion.getCompleted()) {
                dataSource.localData.tryEmit(dataSource.onDataChanged(data))
            }
        } catch (e: Exception) {
            dataSource.errors.tryEmit(e)
            Timber.e(e, "%s Failed to update", dataSource.className())
            value.completion.complete(false)
        }
    }
}

/*
 * Runs one location search for the input and publishes the outcome on the repository's search
 * result flow.
 */
package com.altelor.babyweather.common.domain.repository.home

import com.altelor.babyweather.common.domain.api.dto.mapToLocation
import com.altelor.babyweather.common.model.LocationSearchResult
import kotlinx.coroutines.CoroutineScope

internal class FetchLocationSearchResultJob(
    private val input: String,
    private val repository: LocationRepositoryImpl,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Blank input, such as spaces only, skips the data source and emits the default
        // autocomplete result.
        if (input.isNullOrBlank()) {
            repository.locationSearchResultFlow.emit(repository.defaultAutocompleteResult())
        } else {
            // A null fetch result emits nothing; otherwise the mapped locations are emitted
            // together with the input that produced them.
            repository.dataSource.fetchLocationSearchResult(input)?.also {
                repository.locationSearchResultFlow.emit(
                    LocationSearchResult(
                        input,
                        it.map { it.mapToLocation() },
                    ),
                )
            }
        }
    }
}

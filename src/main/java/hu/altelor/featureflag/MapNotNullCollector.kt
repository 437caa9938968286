/*
 * Forwards each non-null feature list to the wrapped collector and drops null emissions, so
 * downstream never receives null.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector(
    private val collector: FlowCollector<List<FeatureData>>
) : FlowCollector<List<FeatureData>?> {

    override suspend fun emit(value: List<FeatureData>?) {
        value?.let {
            collector.emit(value)
        }
    }
}

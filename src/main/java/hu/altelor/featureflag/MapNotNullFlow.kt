/*
 * Turns a nullable feature-list flow into a non-null one by collecting the source through a new
 * MapNotNullCollector on every collect.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow(
    private val flow: Flow<List<FeatureData>?>
) : Flow<List<FeatureData>> {

    override suspend fun collect(collector: FlowCollector<List<FeatureData>>) {
        val flowCollector = MapNotNullCollector(collector)
        flow.collect(flowCollector)
    }
}

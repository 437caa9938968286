/*
 * Presents a flow of feature lists as a flow of one key's string feature. Each collect wraps the
 * downstream collector in a new StringFeatureCollector, so any exception that collector throws
 * stops the collection.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringFeatureFlow(
    private val flow: Flow<List<FeatureData>?>,
    private val impl: FeatureManagerImpl,
    private val key: String
) : Flow<FeatureData.StringFeature> {

    override suspend fun collect(collector: FlowCollector<FeatureData.StringFeature>) {
        val flowCollector = StringFeatureCollector(
            collector = collector,
            impl = impl,
            key = key
        )
        flow.collect(flowCollector)
    }
}

/*
 * Presents a flow of feature lists as a flow of one key's feature. Each collect builds a new
 * FindFeatureAsFlowCollector and runs the source through it.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FindFeatureAsFlowMapper<T>(
    private val flow: Flow<List<FeatureData>?>,
    private val impl: FeatureManagerImpl,
    private val key: String
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val flowCollector = FindFeatureAsFlowCollector(
            collector = collector,
            impl = impl,
            key = key
        )
        flow.collect(flowCollector)
    }
}

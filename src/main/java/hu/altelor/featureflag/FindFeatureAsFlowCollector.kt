/*
 * Watches a stream of feature lists for one key and passes the matching feature on as T. The data
 * provider must report initialized first. A null list or a missing key throws
 * FeatureNotFoundException instead of emitting, and that ends the collection.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.exceptions.FeatureNotFoundException
import hu.altelor.featureflag.exceptions.NotInitializedException
import hu.altelor.featureflag.exceptions.WrongValueTypeException
import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.FlowCollector

internal class FindFeatureAsFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val impl: FeatureManagerImpl,
    private val key: String
) : FlowCollector<List<FeatureData>?> {

    override suspend fun emit(value: List<FeatureData>?) {
        // Only an exact true counts as initialized, so false and null both throw.
        if (impl.dataProvider.isInitialized.value != true) {
            throw NotInitializedException(key = key)
        }
        val features = value ?: throw FeatureNotFoundException(key)
        // find returns the first match, so if a key appears twice the earlier entry wins.
        val feature = features.find { it.key == key } ?: throw FeatureNotFoundException(key)
        val cast = (feature as? T) ?: throw WrongValueTypeException(
            key = feature.key,
            featureType = feature.featureType.name
        )
        collector.emit(cast)
    }
}

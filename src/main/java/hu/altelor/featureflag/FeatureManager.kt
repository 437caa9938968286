/*
 * Declares the contract for reading, observing, writing and resetting typed feature flags by key,
 * where every keyed operation is marked as able to throw FeatureManagerException.
 */
package hu.altelor.featureflag

import hu.altelor.featureflag.exceptions.FeatureManagerException
import hu.altelor.featureflag.model.FeatureData
import kotlinx.coroutines.flow.Flow

interface FeatureManager {
    // get features
    val features: List<FeatureData>
    /**
     * Flow counterpart of features, for callers that observe the list over time.
     */
    val featuresFlow: Flow<List<FeatureData>>

    // get by key
    @Throws(FeatureManagerException::class)
    fun getString(key: String): FeatureData.StringFeature
    /**
     * Only string features have a keyed Flow here; int and boolean reads are one-shot.
     */
    @Throws(FeatureManagerException::class)
    fun getStringFlow(key: String): Flow<FeatureData.StringFeature>
    @Throws(FeatureManagerException::class)
    fun getInt(key: String): FeatureData.IntFeature
    @Throws(FeatureManagerException::class)
    fun getBoolean(key: String): FeatureData.BooleanFeature

    // set value
    @Throws(FeatureManagerException::class)
    fun setString(key: String, value: String)
    @Throws(FeatureManagerException::class)
    fun setInt(key: String, value: Int)
    /**
     * Setters take plain values, while getters return typed FeatureData wrappers.
     */
    @Throws(FeatureManagerException::class)
    fun setBoolean(key: String, value: Boolean)

    // reset
    @Throws(FeatureManagerException::class)
    fun reset(key: String)
}

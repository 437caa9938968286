/*
 * Exposes feature flags held by a FeatureDataSource. Reads look up a flag by key in the source's
 * current list and throw typed exceptions when the source is not initialized, the key is absent,
 * or the flag's subtype differs from the one asked for. Writes never edit the list directly:
 * setFeature checks the key, then emits the key with a copy function into updateChannel. A
 * collector started in init turns each emission into a DataSourceChange.Update and applies them
 * one at a time on this scope, so a setter returns before its change lands and featuresFlow shows
 * it only once the source publishes the new list.
 */
package hu.altelor.featureflag

import hu.altelor.datasource.model.DataSourceChange
import hu.altelor.featureflag.data.FeatureDataSource
import hu.altelor.featureflag.exceptions.FeatureManagerException
import hu.altelor.featureflag.exceptions.FeatureNotFoundException
import hu.altelor.featureflag.exceptions.NotInitializedException
import hu.altelor.featureflag.exceptions.WrongValueTypeException
import hu.altelor.featureflag.model.FeatureData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Implementation of [FeatureManager].
 */
public class FeatureManagerImpl(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    internal val dataProvider: FeatureDataSource,
) : FeatureManager, CoroutineScope {

    /**
     * Each entry pairs a flag key with a function that builds the flag's new value from its
     * current one. One replay slot plus ten extra slots let up to eleven emissions wait for the
     * collector.
     */
    private val updateChannel = MutableSharedFlow<Pair<String, (FeatureData) -> FeatureData>>(
        replay = 1,
        extraBufferCapacity = 10,
    )

    /**
     * Returns a copied snapshot, or an empty list while the source holds no data.
     */
    override val features: List<FeatureData>
        get() = dataProvider.data?.toList() ?: listOf()

    /**
     * Null lists from the source are dropped, so collectors only see loaded data.
     */
    override val featuresFlow: Flow<List<FeatureData>> = dataProvider.dataFlow
        .mapNotNull { list -> list?.toList() }

    init {
        // Queued updates are applied to the data source one after another.
        updateChannel
            .buffer()
            .onEach { (key, fn) ->
                val change = DataSourceChange.Update<List<FeatureData>>(
                    update = { list ->
                        list?.toMutableList()?.also { mutableList ->
                            val i = mutableList.indexOfFirst { it.key == key }
                            // If the key has vanished by the time the update runs, the list is
                            // written back unchanged.
                            if (i >= 0) {
                                // fn is applied to the element current at apply time, not the one
                                // seen when the setter ran.
                                mutableList[i] = fn(mutableList[i])
                            }
                        }
                    },
                )

                try {
                    // Awaiting completion before the next item keeps updates strictly sequential;
                    // a failure is only logged, and the collector goes on with later updates.
                    dataProvider.modifyData(change)
                    change.completion.await()
                } catch (e: Exception) {
                    Timber.e(e, "update property failed: $change")
                }
            }
            .launchIn(this)
    }

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
    private fun setFeature(
        key: String,
        value: Any?,
    ) {
        val features = dataProvider.data

        // Initialization is checked before the lookup, so an uninitialized source reports
        // NotInitializedException rather than FeatureNotFoundException.
        if (dataProvider.isInitialized.value.not()) throw NotInitializedException(key = key)

        val feature = features?.find { it.key == key }
            ?: throw FeatureNotFoundException(key = key)

        // The value is cast when the update is applied, not here. reset passes null, which clears
        // saved. Any other FeatureData subtype emits nothing.
        if (feature is FeatureData.BooleanFeature) {
            updateChannel.tryEmit(key to { data: FeatureData -> (data as FeatureData.BooleanFeature).copy(saved = value as Boolean?) })
        } else if (feature is FeatureData.IntFeature) {
            updateChannel.tryEmit(key to { data: FeatureData -> (data as FeatureData.IntFeature).copy(saved = value as Int?) })
        } else if (feature is FeatureData.StringFeature) {
            updateChannel.tryEmit(key to { data: FeatureData -> (data as FeatureData.StringFeature).copy(saved = value as String?) })
        }
    }

    @Throws(FeatureManagerException::class)
    private inline fun <reified T : FeatureData> findFeatureInList(
        key: String,
        list: List<FeatureData>? = dataProvider.data,
    ): T {
        if (dataProvider.isInitialized.value.not()) throw NotInitializedException(key = key)

        val feature = list?.find { it.key == key }
            ?: throw FeatureNotFoundException(key = key)

        // For example, getInt on a key holding a BooleanFeature fails this cast and reports the
        // stored type's name.
        return (feature as? T)
            ?: throw WrongValueTypeException(
                key = feature.key,
                featureType = feature.featureType.name,
            )
    }

    @Throws(FeatureManagerException::class)
    private inline fun <reified T : FeatureData> findFeatureAsFlow(key: String): Flow<T> {
        // The lookup reruns on every list emission; an exception thrown inside map ends the flow
        // for its collector.
        return featuresFlow
            .map { list -> findFeatureInList<T>(key = key, list = list) }
    }

    @Throws(FeatureManagerException::class)
    private inline fun <reified T : FeatureData> findFeature(key: String): T {
        return findFeatureInList(key = key, list = dataProvider.data)
    }

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
    override fun setBoolean(key: String, value: Boolean) = setFeature(key, value)

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
  override fun getBoolean(key: String): FeatureData.BooleanFeature =
    findFeature(key)

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
    override fun setInt(key: String, value: Int) = setFeature(key, value)

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
  override fun getInt(key: String): FeatureData.IntFeature =
    findFeature(key)

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
    override fun setString(key: String, value: String) = setFeature(key, value)

    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
  override fun getString(key: String): FeatureData.StringFeature =
    findFeature(key)

    override fun getStringFlow(key: String): Flow<FeatureData.StringFeature> =
    findFeatureAsFlow(key)

    /**
     * Routes null through setFeature, so the flag's saved value becomes null whatever its type.
     */
    @Throws(FeatureNotFoundException::class, NotInitializedException::class, WrongValueTypeException::class)
    override fun reset(key: String) = setFeature(key, null)
}

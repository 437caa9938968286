/*
 * Holds the feature-flag list as a BaseDataSource and starts the base class's initialization on
 * construction. The local init flow reads features from a cache file, one JSON object per line,
 * and fills any gaps from defaultValues. A Set change is merged with the old list and then passed
 * through the provider by way of getCloudInitFlow. Every data change is written back to the same
 * cache file with FeatureListFileWriter.
 */
package hu.altelor.featureflag.data

import android.content.Context
import hu.altelor.core.FILE_EXTENSION
import hu.altelor.core.getFileFromCache
import hu.altelor.core.model.ApiResult
import hu.altelor.core.safeMapResultTo
import hu.altelor.datasource.base.BaseDataSource
import hu.altelor.datasource.model.DataSourceChange
import hu.altelor.featureflag.model.FeatureData
import hu.altelor.featureflag.provider.DataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Base name of the cache file; reading and writing both use it, so they reach the same file.
 */
private const val FILE_FEATURES = "features"

class FeatureDataSource(
    private val context: Context,
    internal val fireBaseProvider: DataProvider,
    private val defaultValues: List<FeatureData> = listOf()
) :
    BaseDataSource<List<FeatureData>>() {

    init {
        startInitialization()
    }

    override fun getLocalInitFlow() =
        flow {
            // Each line is decoded on its own; any exception that escapes this flow is replaced
            // with defaultValues by the catch at the end.
            getFileFromCache(context, FILE_FEATURES, FILE_EXTENSION, true).safeMapResultTo { file ->
                buildList {
                    file.useLines { lines ->
                        lines.forEach {
                            add(
                                Json.decodeFromString<FeatureData>(it)
                            )
                        }

                    }
                }
            }.let {
                val data = when (it) {
                    is ApiResult.Error -> {
                        Timber.e(it.exception, "failed to load data")
                        defaultValues
                    }

                    is ApiResult.Success -> {
                        // An empty cache, such as the file written for a null change in
                        // onDataChanged, falls back to the defaults.
                        if (it.data.isEmpty()) {
                            defaultValues
                        } else if (!it.data.map { d -> d.key }.containsAll(defaultValues.map { d -> d.key })) {
                            // Adds the default features that are missing from the cached list
                            it.data.toMutableList().apply {
                                // Cached entries win over defaults with the same key; missing
                                // defaults are only appended. Example: cached keys a,b and default
                                // keys a,c give a,b,c, keeping the cached a.
                                defaultValues.forEach { newValue ->
                                    if (this.none { it.key == newValue.key }) {
                                        this.add(newValue)
                                    }
                                }

                            }
                        } else {
                            it.data
                        }
                    }
                }
                emit(data)
            }
        }.catch { emit(defaultValues) }

    override suspend fun onDataChanged(newData: List<FeatureData>?): List<FeatureData>? {
        super.onDataChanged(newData)

        // A null newData writes an empty file, which the next local load turns into defaultValues.
        val saveToFile = FeatureListFileWriter(newData ?: listOf())
        getFileFromCache(context, FILE_FEATURES, FILE_EXTENSION, true).safeMapResultTo { file ->
            saveToFile(file)
        }.let {
            Timber.d("data saved: $it")
        }

        return newData
    }

    override suspend fun onSetData(
        oldData: List<FeatureData>?,
        change: DataSourceChange.Set<List<FeatureData>>
    ): List<FeatureData>? {
        // When there is no old data, no merge happens and change.newData goes straight to
        // getCloudInitFlow.
        return oldData?.let { oldData ->
            change.newData?.map {
                // A new entry whose key exists in oldData keeps the old entry and replaces only
                // its default. A cast failure, such as an Int default for a BooleanFeature, is
                // logged and keeps the new entry. New keys pass through unchanged.
                oldData.firstOrNull { old -> old.key == it.key }?.let { oldValue ->
                    try {
                        when (oldValue) {
                            is FeatureData.BooleanFeature -> oldValue.copy(default = it.default as Boolean)
                            is FeatureData.IntFeature -> oldValue.copy(default = it.default as Int)
                            is FeatureData.StringFeature -> oldValue.copy(default = it.default as String)
                        }

                    } catch (e: Exception) {
                        Timber.e("Failed to merge  new data: $it with old: $oldValue" )
                        it
                    }
                } ?: it

            }
        }.let {
            // getCloudInitFlow emits exactly once, so single() returns that list.
            getCloudInitFlow(it ?: change.newData).single()

        }

    }

    override fun getCloudInitFlow(localData: List<FeatureData>?): Flow<List<FeatureData>?> =
        flow {
            emit(
                localData?.let {
                    // A null input list gives an empty list, never null.
                    fireBaseProvider.loadFeatures(featuresInput = it)
                } ?: listOf()
            )

        }

    override fun refresh(){

    }
}

/*
 * Holds one value in memory and mirrors it to SharedPreferences as Moshi JSON. On creation,
 * BaseDataSource reads the stored value once on a background IO coroutine. Each saveData call
 * updates the in-memory value at once, then writes it to disk in the background.
 * createLocalDataSource supplies the SharedPreferences read and write, and
 * createDataSourceForNonListBasedObjects calls it with no list type and no default.
 */
package com.altelor.babyweather.common.domain.localdatasource

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A [DataSource] kept in memory and on the disk: it loads once on creation, then every saved value is
 * emitted and persisted. [output] waits for the load, so nobody reads the empty value before it.
 */
abstract class BaseDataSource<T> : DataSource<T> {

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * With a replay of one, no extra buffer and DROP_OLDEST, tryEmit always succeeds and replaces
     * the held value. Seeding null keeps replayCache non-empty, so data never throws.
     */
    private val state = MutableSharedFlow<T?>(1, 0, BufferOverflow.DROP_OLDEST).apply { tryEmit(null) }
    private val diskLock = Mutex()

    override val isInitialised = MutableStateFlow(false)
    override val data: T? get() = state.replayCache.first()
    override val output: Flow<T?> = flow {
        isInitialised.first { it }
        emitAll(state)
    }

    protected abstract suspend fun persistDataToTheDisk(data: T?)

    protected abstract suspend fun loadDataFromDisk(): T?

    init {
        scope.launch {
            val loaded = loadDataFromDisk()
            // Shares the lock with saveData, so a save made before loading finishes wins and the
            // loaded value is dropped.
            synchronized(state) {
                if (!isInitialised.value) state.tryEmit(loaded)
                isInitialised.value = true
            }
        }
    }

    override fun saveData(data: T?) {
        synchronized(state) {
            state.tryEmit(data)
            isInitialised.value = true
        }
        // Writes the latest value rather than the argument, and the mutex runs writes one at a
        // time. After two quick saves, both writes may store the second value.
        scope.launch { diskLock.withLock { persistDataToTheDisk(this@BaseDataSource.data) } }
    }
}

/** A [DataSource] that keeps one object of [T] as JSON in [sharedPreferences] under [TAG]. */
inline fun <reified T> createDataSourceForNonListBasedObjects(
    sharedPreferences: SharedPreferences,
    TAG: String,
    moshi: Moshi
): DataSource<T> = createLocalDataSource(sharedPreferences, null, moshi, null, TAG, T::class.java)

/**
 * Stores the settings (or any one object of [type]) as JSON in SharedPreferences under [tag].
 */
fun <T> createLocalDataSource(
    sharedPreferences: SharedPreferences,
    typeForHandlingLists: ParameterizedType?,
    moshi: Moshi,
    defaultValue: T?,
    tag: String,
    type: Class<T>
): DataSource<T> {
    return object : BaseDataSource<T>() {
        override suspend fun loadDataFromDisk(): T? {
            // A missing key yields defaultValue.
            val rawData = sharedPreferences.getString(tag, null)
            return try {
                if (rawData != null) {
                    if (typeForHandlingLists != null) {
                        moshi.adapter<T>(typeForHandlingLists).fromJson(rawData)
                    } else {
                        moshi.adapter(type).fromJson(rawData)
                    }
                } else {
                    defaultValue
                }
            } catch (e: Exception) {
                // Stored JSON that cannot be parsed is removed, so the next load falls back to the
                // default.
                clearCache()
                defaultValue
            }
        }

        override suspend fun persistDataToTheDisk(data: T?) {
            if (data != null) {
                try {
                    val json = moshi.adapter(type).toJson(data)
                    sharedPreferences.edit().putString(tag, json).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Saving null deletes the key rather than storing JSON.
                clearCache()
            }
        }

        private fun clearCache() {
            sharedPreferences.edit().remove(tag).apply()
        }
    }
}

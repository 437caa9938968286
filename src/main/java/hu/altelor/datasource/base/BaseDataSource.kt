/*
 * Holds one value of T: it loads the value once from a local flow and optionally from a cloud
 * flow, then applies queued changes one at a time. startInitialization() launches a coroutine that
 * runs initialize() and then collects the changes sent through modifyData. Each change waits for
 * isInitialized and goes to a subclass hook. The hook's result is published to localData, which
 * backs both data and dataFlow. Failures from loading and from hooks are forwarded to errors
 * instead of being thrown to callers.
 */
package hu.altelor.datasource.base

import hu.altelor.datasource.DataSource
import hu.altelor.datasource.model.DataSourceChange
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

/**
 * Milliseconds allowed for the local flow's first value; on timeout initialization goes on with
 * null.
 */
private const val TIMEOUT_LOCAL = 3000L
/**
 * Milliseconds allowed for the cloud flow's first value; on timeout the local value is published
 * instead.
 */
private const val TIMEOUT_NETWORK = 15000L
private const val BUFFER = 30

/**
 * A base class for implementing a data source.
 *
 * @param coroutineContext The context of the coroutines used by this data source.
 * @param mustWaitForCloud Indicates if data requests must wait for the cloud data to be downloaded.
 */
abstract class BaseDataSource<T>(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    private val mustWaitForCloud: Boolean = false
) : DataSource<T>, CoroutineScope {

    protected abstract fun getLocalInitFlow(): Flow<T?>

    /**
     * Returning null skips the cloud step, and the local value is published again.
     */
    protected open fun getCloudInitFlow(localData: T?): Flow<T?>? = null

    /**
     * Applied to every value a change publishes and to non-null cloud data, but not to the local
     * init value or to the local fallback.
     */
    protected open suspend fun onDataChanged(newData: T?): T? = newData

    /**
     * A hook's result becomes the new data; returning the same instance as oldData publishes
     * nothing, so the default Custom hook changes nothing.
     */
    protected open suspend fun onSetData(oldData: T?, change: DataSourceChange.Set<T>): T? = change.newData

    protected open suspend fun onUpdateData(oldData: T?, change: DataSourceChange.Update<T>): T? = change.update(oldData)

    protected open suspend fun onCustomDataChange(oldData: T?, change: DataSourceChange.Custom<T>): T? = oldData

    /**
     * A replay of 1 lets data read the latest value; with 100 extra slots, tryEmit fails only when
     * a slow collector has filled them.
     */
    internal val localData = MutableSharedFlow<T?>(1, 100)
    /**
     * A replay of 30 keeps changes sent before collection starts, so they are applied once
     * initialize() returns; with both buffers full, tryEmit rejects further changes.
     */
    private val _updates = MutableSharedFlow<DataSourceChange<T>>(BUFFER, BUFFER)
    override val isInitialized = MutableStateFlow(false)
    private val isInitializing = AtomicBoolean(false)
    /**
     * There is no replay, so errors reach only collectors that are subscribed when they are
     * emitted.
     */
    override val errors = MutableSharedFlow<Throwable>(extraBufferCapacity = BUFFER)

    /**
     * Null both before any value is published and when the published value is null.
     */
    override val data: T?
        get() = localData.replayCache.lastOrNull()

    /**
     * Each value from waitForInitialization restarts the collection of localData, which replays
     * the latest value first.
     */
    override val dataFlow: Flow<T?>
        get() = DependencyInitialization.waitForInitialization(isInitialized).transformLatest {
            emitAll(localData)
        }

    /**
     * Returns false when the buffer is full; that change is then dropped and its completion is
     * never set.
     */
    final override fun modifyData(change: DataSourceChange<T>) = this@BaseDataSource._updates.tryEmit(change)

    protected fun className() = this::class.simpleName

    protected fun startInitialization() {
        launch {
            // Changes are collected only after initialize() returns, which can take as long as
            // both timeouts together.
            initialize()
            _updates.collect { change ->
                try {
                    // Matters when initialize() returned early because another call is still
                    // running; a timeout lands in the catch and completes the change with false.
                    withTimeout(5.seconds) {
                        // waits until the data is initialized
                        isInitialized.first { it }
                    }
                    val oldData = data
                    val newData = when (change) {
                        is DataSourceChange.Error -> {
                            // Error changes forward their throwable and keep oldData, so nothing
                            // is published.
                            errors.tryEmit(change.throwable)
                            oldData
                        }

                        is DataSourceChange.Custom -> {
                            Timber.d("%s Data Source Change: ${change::class.simpleName}", className())
                            onCustomDataChange(oldData, change)
                        }

                        is DataSourceChange.Set -> {
                            Timber.d("%s Data Source Change: ${change::class.simpleName}", className())
                            onSetData(oldData, change)
                        }

                        is DataSourceChange.Update -> {
                            Timber.d("%s Data Source Change: ${change::class.simpleName}", className())
                            onUpdateData(oldData, change)
                        }
                    }
                    val completion = change.completion
                    // The handler may already have completed the change; otherwise mark it successful
                    if (completion.isCompleted) {
                        completion.getCompletionExceptionOrNull()
                    } else {
                        completion.complete(true)
                    }

                    // Compares identity, not equality: oldData mutated in place and returned is
                    // not published, while a new equal object is. A completion of false also
                    // suppresses publishing, and an exceptional completion throws here into the
                    // catch.
                    if (completion.getCompleted() && newData !== oldData) {
                        localData.tryEmit(onDataChanged(newData))
                    }
                } catch (e: Exception) {
                    errors.tryEmit(e)
                    // Has no effect if the handler already completed the change.
                    change.completion.complete(false)
                    Timber.e(e, "${className()} Data Source Error")
                }
            }
        }
    }

    internal suspend fun initialize() {
        // A second call made while one is running returns at once; callers then rely on
        // isInitialized.
        if (isInitialized.value || isInitializing.get()) return
        isInitializing.set(true)

        // A failing local flow counts as no data: its error is reported and null is used. An empty
        // flow or a timeout also gives null.
        val localData = withTimeoutOrNull(TIMEOUT_LOCAL) {
            getLocalInitFlow().catch { e -> errors.tryEmit(e); emit(null) }.firstOrNull()
        }

        Timber.d("%s Local data found: ${localData != null}", className())

        // Without mustWaitForCloud, consumers get the local value at once, and the cloud result
        // replaces it later.
        if (!mustWaitForCloud) {
            this@BaseDataSource.localData.tryEmit(localData)
            isInitialized.value = true
        }

        getCloudData(localData)
        // With mustWaitForCloud, initialization ends only after the cloud step succeeds, fails or
        // times out.
        if (!isInitialized.value) {
            isInitialized.value = true
        }
        isInitializing.set(false)
    }

    protected suspend fun getCloudData(localData: T?) {
        val localData = localData as T

        val cloudFlow = getCloudInitFlow(localData)
        if (cloudFlow == null) {
            this@BaseDataSource.localData.tryEmit(localData)
            return
        }
        // The outer try covers exceptions thrown by onDataChanged, which the flow's catch operator
        // does not see.
        val cloudData = try {
            // For local A and cloud B, onDataChanged(B) is published; if the cloud emits null,
            // fails or times out, A is published unchanged.
            withTimeoutOrNull(TIMEOUT_NETWORK) {
                cloudFlow
                    .catch<T?> { e ->
                        Timber.e(e, "%s Failed to load data from cloud", className())
                        errors.tryEmit(e)
                        emit(null)
                    }
                    .firstOrNull()
                    .also {
                        Timber.d("%s Cloud data downloaded: ${it != null}", className())
                    }
                    .takeIf { it != null }
                    ?.let { onDataChanged(it) }
            }
        } catch (e: Exception) {
            errors.tryEmit(e)
            null
        }
        // If cloudData is null, use localData
        // If localData is null and cloudData is NOT, use cloudData
        this@BaseDataSource.localData.tryEmit((cloudData ?: localData))
    }
}

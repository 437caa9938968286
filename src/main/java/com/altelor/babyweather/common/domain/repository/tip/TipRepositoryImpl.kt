/*
 * Keeps a locally stored TipRepositoryModel in step with the network and exposes it as tip and tag
 * flows. Calling fetch launches two coroutines, one for tags and one for tips. Each reads the
 * language from settings, calls the network and saves a copy of the stored model with only its own
 * part replaced. The lists are read from the local source's output, so every save reaches them,
 * and a missing model reads as an empty default. The tips job's completion flips isInitialized.
 */
package com.altelor.babyweather.common.domain.repository.tip

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Tag
import com.altelor.babyweather.common.model.Tip
import com.altelor.babyweather.util.checkError

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TipRepositoryImpl(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    private val networkSource: NetworkDatasource,
    internal val localDataSource: DataSource<TipRepositoryModel>,
    private val settingsRepository: SettingsRepository
): TipRepository, CoroutineScope {

    override val tipList: Flow<List<Tip>> =
        NotNullTipListFlow(TipListFlow(getDataFlow()))

    override val tagList: Flow<List<Tag>> = TagListFlow(getDataFlow())

    /**
     * With no replay, messages emitted while nothing collects are dropped; the one extra slot lets
     * a non-suspending emit go through while a collector is busy.
     */
    private val errorFlow: MutableSharedFlow<String> = MutableSharedFlow(extraBufferCapacity = 1)
    override val error: Flow<String> = errorFlow

    override val isInitialized: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // Tags and tips are fetched at once: each read-copy-save of the model waits for the other's
    private val saveLock = Mutex()

    /**
     * Both jobs start without waiting, so either may finish first.
     */
    override fun fetch() {
        fetchTags()
        fetchTips()
    }

    private fun fetchTags() {
        launch(coroutineContext) {
            val language = settingsRepository.settings.first().language
            networkSource.fetchTags(language).checkError(errorFlow) {
                // Reading inside the lock matters: unlocked, the tips save could copy a model read
                // before this save and write the old tag list back.
                saveLock.withLock { localDataSource.saveData(getData().copy(tagListDto = it)) }
            }
        }
    }

    private fun fetchTips() {
        launch(coroutineContext) {
            val language = settingsRepository.settings.first().language
            networkSource.fetchTips(language).checkError(errorFlow) {
                saveLock.withLock { localDataSource.saveData(getData().copy(tipListDto = it)) }
            }
        }.invokeOnCompletion {
            // Initialized once the tips fetch ends, whether it succeeded or not
            isInitialized.tryEmit(true)
        }
    }

    private fun getDataFlow(): Flow<TipRepositoryModel> = localDataSource.output.map {
        it ?: TipRepositoryModel()
    }

    internal suspend fun getData(): TipRepositoryModel {
        // An empty flow and a null first value both give the default model.
        return localDataSource.output.firstOrNull() ?: TipRepositoryModel()
    }
}

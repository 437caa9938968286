/*
 * Keeps the app's settings and list of babies in a local data source, mirrors changes to a network
 * source, and exposes them as flows. fetch requests settings from the network source, then
 * migrates any legacy SharedPreferences state into the new model, then emits an error message (or
 * the none message) and sets isInitialized to true; initialised waits on that flag before running
 * its handler. Each public operation launches its own coroutine in this scope, so callers get
 * results through handlers or flows rather than return values. Both settings and children are
 * built from localDataSource.output via dataFlow().
 */
package com.altelor.babyweather.common.domain.repository.settings

import android.content.Context
import android.content.SharedPreferences
import com.altelor.babyweather.common.domain.api.ErrorResult
import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.api.dto.mapToBaby
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.OldDataModel
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.SettingType
import com.altelor.babyweather.common.model.getSystemLanguage
import com.altelor.babyweather.util.checkError
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.squareup.moshi.Moshi
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class SettingsRepositoryImpl(
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
    private val networkSource: NetworkDatasource,
    internal val localDataSource: DataSource<SettingsRepositoryModel>,
    private val moshi: Moshi,
    private val context: Context
) : CoroutineScope, SettingsRepository {

    /**
     * With no replay and a buffer of one, tryEmit never suspends, but a signal sent while nobody
     * collects is lost.
     */
    override val settingsChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val isInitialized: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Error messages emitted before anyone collects error are dropped, because the flow replays
     * nothing.
     */
    private val errorFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)
    override val error: Flow<String> = errorFlow
    override val settings: Flow<SettingModel> =
        NotNullSettingModelFlow(SettingModelFlow(dataFlow()))

    override val children: Flow<List<Baby>> =
        NotNullBabyListFlow(BabyListFlow(dataFlow()))

    override fun fetch() {
        launch(coroutineContext) {
            val fetchingError = fetchSettings()

            // Migration runs after the fetch has finished, so old settings it finds are written
            // over whatever the fetch left in the local model.
            migrateOldData()

            // emit result of fetching
            errorFlow.tryEmit(fetchingError ?: ErrorResult.None.message)
            // Set only after the error message is emitted, so handlers passed to initialised run
            // after both fetch and migration.
            isInitialized.tryEmit(true)
        }
    }

    // Changes LocalDataSource model from model based on old data to new model based on current data
    private suspend fun migrateOldData() {
        // Null when the "app_state" key is missing or Moshi returns null, in which case nothing is
        // migrated.
        val oldData = readOldData()

        if (oldData != null) {
            saveSettings(oldData.settings)
            // Only the first child of the old data is added, and addBaby launches its own
            // coroutine, so migration does not wait for the server reply.
            addBaby(oldData.childrenDto.first().mapToBaby(), IgnoreMigrationResult)
            oldData.settings.language?.let { LocalisationHelper.changeLanguage(it) }
            // Cleared last, so if an earlier step throws, the old data stays and migration is
            // tried again on the next fetch.
            clearOldData()
        }
    }

    // Reads old data from SharedPreferences
    private fun readOldData(): SettingsRepositoryModel? {
        val oldSharedPrefs = oldDataSharedPref()
        val oldDataString = oldSharedPrefs.getString("app_state", null)
        return oldDataString?.let { string ->
            moshi.adapter(OldDataModel::class.java).fromJson(string)
                ?.mapToSettingsRepositoryModel()
        }
    }

    // Clears old SharedPreferences data
    private fun clearOldData() {
        val oldSharedPrefs = oldDataSharedPref()
        oldSharedPrefs.edit().clear().commit()
    }

    // Creates SharedPreferences for old data
    private fun oldDataSharedPref(): SharedPreferences =
        context.getSharedPreferences(
            "APP_STATE_STORAGE",
            Context.MODE_PRIVATE
        )

    override fun initialised(handler: suspend () -> Unit) {
        launch {
            // Suspends until the flag satisfies the predicate; a StateFlow hands over its current
            // value first, so a call after initialisation need not wait.
            isInitialized.first(IsInitializedPredicate())
            handler()
        }
    }

    override fun saveSettings(settingType: SettingType) {
        launch(coroutineContext, block = SaveSettingJob(settingType, this))
    }

    override fun addBaby(baby: Baby, handler: (Boolean) -> Unit) {
        launch(coroutineContext) {
            // Starts false, so the handler gets true only if AddBabySuccessHandler sets it to
            // true.
            val success = AtomicReference<Boolean?>(false)
            networkSource.addBaby(baby.mapToChildDto())
                .checkError(AddBabySuccessHandler(this@SettingsRepositoryImpl, success))
            handler(success.get() == true)
        }
    }

    // Stores the settings locally, then sends them to the server
    internal suspend fun saveSettings(settings: SettingsDto) {
        // The local copy is updated before the network call, so it keeps the new settings even if
        // the server call fails.
        localDataSource.saveData(getData().copy(settings = settings))
        networkSource.saveSetting(settings)
            .checkError(errorFlow, SettingsSavedHandler(this))
    }

    override fun deleteBaby(baby: Baby, handler: (Boolean) -> Unit) {
        launch(coroutineContext) {
            val data = getData()
            val childrenList = getData().childrenDto.toMutableList()
            // Only the first child with a matching id is removed; if none matches, the list is
            // saved unchanged.
            childrenList.firstOrNull { it.id == baby.id }?.let { childDto ->
                childrenList.remove(childDto)
            }
            val newData = data.copy(childrenDto = childrenList)
            localDataSource.saveData(newData)

            // The child is already removed locally; a non-null result from checkError reports
            // failure through handler(false).
            networkSource.deleteBaby(baby.id).checkError(DeleteBabyResultHandler(handler))?.let { handler(false) }

            settingsChanged.emit(Unit)
        }
    }

    override fun updateBaby(baby: Baby, handler: (Boolean) -> Unit) {
        launch(coroutineContext) {
            val updatedBaby = AtomicReference<Boolean?>(false)

            val oldDtoData = getData().childrenDto
            // Null when no local child has this id; it is passed to the handler as is.
            val childDtoToEdit = oldDtoData.firstOrNull { it.id == baby.id }
            networkSource.updateBaby(baby.mapToChildDto()).checkError(
                UpdateBabySuccessHandler(
                    this@SettingsRepositoryImpl,
                    oldDtoData,
                    updatedBaby,
                    childDtoToEdit
                )
            )

            handler(updatedBaby.get() == true)
        }
    }

    private suspend fun fetchSettings(): String? {
        return networkSource.fetchSettings()
            .checkError(FetchSettingsSuccessHandler(this))
    }

    /**
     * Reads the current local value without suspending, and gives null when no data is stored yet.
     */
    override fun getCreatedDateString(): String? =
        localDataSource.data?.settings?.createdAt

    override fun triggerSettingChanged() {
        settingsChanged.tryEmit(Unit)
    }

    override fun getLanguageString(): String =
        localDataSource.data?.settings?.language ?: getSystemLanguage()

    private fun dataFlow(): Flow<SettingsRepositoryModel> =
        SettingsDataFlow(localDataSource.output)

    internal suspend fun getData(): SettingsRepositoryModel {
        // Takes only the first value of the output flow, and falls back to a default model when
        // the flow completes empty or its first value is null.
        return localDataSource.output.firstOrNull() ?: SettingsRepositoryModel()
    }
}

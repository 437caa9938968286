package com.altelor.babyweather.common.domain

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.api.dto.mapToBaby
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.common.model.SettingModel
import com.altelor.babyweather.common.model.TemperatureType
import com.altelor.babyweather.common.model.TemperatureUnitType
import com.altelor.babyweather.util.toDate
import com.altelor.babyweather.util.toDateString
import hu.altelor.core.model.network.NetworkResponse
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** J12, J13, J14, J22: settings and the baby through SettingsRepository, kept by the backend. */
class SettingsRepositoryTest : DataLayerTest() {

    private val repository get() = koin.get<SettingsRepository>()

    private fun serverSettings() = await { (koin.get<NetworkDatasource>().fetchSettings() as NetworkResponse.Success).data }

    private fun call(action: (handler: (Boolean) -> Unit) -> Unit): Boolean =
        CompletableDeferred<Boolean>().also { done -> action { done.complete(it) } }.let { await { it.await() } }

    @Test
    fun settingsChangesReachTheBackendAndSignalARefetch() {
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }
        // each change is saved, sent, then signalled (the app then refetches places and tips)
        for (setting in listOf(TemperatureUnitType.F, TemperatureType.FEEL, LanguageType.HU)) {
            val changed = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { repository.settingsChanged.first() }
            repository.saveSettings(setting)
            await { changed.await() }
        }

        assertEquals(SettingModel(LanguageType.HU, TemperatureUnitType.F, TemperatureType.FEEL, serverSettings().createdAt), repository.settings.awaitFirst { true })
        assertEquals(listOf("hu", "FEEL", "F"), serverSettings().run { listOf(language, temperatureType?.name, temperatureUnit?.name) })
    }

    @Test
    fun aBabyIsAddedUpdatedAndDeleted() {
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }
        val baby = Baby("newBaby", "Anna", "2023-05-01".toDate(), Gender.GIRL, ProfilePicture.Derp, ProfileColor.Green, ColorPalette.Sunset)

        assertTrue(call { repository.addBaby(baby, it) })
        val added = repository.children.awaitFirst { it.isNotEmpty() }.single()
        assertEquals(baby.copy(id = added.id), added)
        assertEquals(added, serverSettings().children.single().mapToBaby())

        assertTrue(call { repository.updateBaby(added.copy(name = "Panna"), it) })
        repository.children.awaitFirst { it.singleOrNull()?.name == "Panna" }
        assertEquals("Panna", serverSettings().children.single().name)

        assertTrue(call { repository.deleteBaby(added, it) })
        assertEquals(emptyList<Baby>(), repository.children.awaitFirst { it.isEmpty() })
        assertTrue(serverSettings().children.isEmpty())
    }

    @Test
    fun aFailedDeleteStillAnswers() {
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }
        backend.shutdown()

        assertEquals(false, call { repository.deleteBaby(Baby("x", "", Date(), Gender.BOY, ProfilePicture.Napper, ProfileColor.Orange, ColorPalette.Dawn), it) })
    }

    @Test
    fun thePreviousVersionsDataIsCarriedOver() {
        app.getSharedPreferences("APP_STATE_STORAGE", 0).edit().putString("app_state",
            """{"isCelsius":false,"localization":"hu","user":{"baby":{"babyBirthDate":"March 5, 2023","gender":"boy","name":"Bence"}}}""").commit()
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }

        val child = repository.children.awaitFirst { it.isNotEmpty() }.single()
        assertEquals(listOf("Bence", "2023-03-05", "BOY"), listOf(child.name, child.birthDate.toDateString(), child.gender.name))
        assertEquals(listOf("hu", "F"), serverSettings().run { listOf(language, temperatureUnit?.name) })
        assertEquals(null, app.getSharedPreferences("APP_STATE_STORAGE", 0).getString("app_state", null))
    }
}

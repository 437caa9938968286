/*
 * Tests of SettingsRepository against the backend: adding babies, a delete while the backend is
 * down, and carrying over the previous version's app state from shared preferences. call turns the
 * repository's callback-style operations into a Boolean. Effects on the server are checked by
 * fetching settings directly through NetworkDatasource.
 */
package com.altelor.babyweather.common.domain

import com.altelor.babyweather.common.domain.api.NetworkDatasource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.Baby
import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.Gender
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.util.toDateString
import hu.altelor.core.model.network.NetworkResponse
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test

/** J13, J14, J22: a second baby, a failed delete of a baby and the previous version's data through SettingsRepository. */
class SettingsRepositoryTest : DataLayerTest() {

    private val repository get() = koin.get<SettingsRepository>()

    private fun serverSettings() = await { (koin.get<NetworkDatasource>().fetchSettings() as NetworkResponse.Success).data }

    private fun call(action: (handler: (Boolean) -> Unit) -> Unit): Boolean =
        CompletableDeferred<Boolean>().also { done -> action { done.complete(it) } }.let { await { it.await() } }

    @Test
    fun aFailedDeleteStillAnswers() {
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }
        // The backend shuts down after the repository is initialized, so the delete request itself
        // cannot reach it.
        backend.shutdown()

        // The handler must still be called, with false.
        assertEquals(false, call { repository.deleteBaby(Baby("x", "", Date(), Gender.BOY, ProfilePicture.Napper, ProfileColor.Orange, ColorPalette.Dawn), it) })
    }

    @Test
    fun aSecondBabyIsKeptBesideTheFirst() {
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }
        val baby = Baby("", "Bori", Date(), Gender.GIRL, ProfilePicture.Napper, ProfileColor.Orange, ColorPalette.Dawn)

        assertEquals(true, call { repository.addBaby(baby, it) })
        assertEquals(true, call { repository.addBaby(baby.copy(name = "Bence"), it) })
        // The second baby is kept after the first, in the order added.
        assertEquals(listOf("Bori", "Bence"), repository.children.awaitFirst { it.size == 2 }.map { it.name })
    }

    @Test
    fun thePreviousVersionsDataIsCarriedOver() {
        // The old state JSON is stored under the previous version's key before Koin starts.
        app.getSharedPreferences("APP_STATE_STORAGE", 0).edit().putString("app_state",
            """{"isCelsius":false,"localization":"hu","user":{"baby":{"babyBirthDate":"March 5, 2023","gender":"boy","name":"Bence"}}}""").commit()
        startApp()
        repository.fetch()
        repository.isInitialized.awaitFirst { it }

        val child = repository.children.awaitFirst { it.isNotEmpty() }.single()
        // The birth date text is carried over as a date, and the gender text as the matching enum
        // value.
        assertEquals(listOf("Bence", "2023-03-05", "BOY"), listOf(child.name, child.birthDate.toDateString(), child.gender.name))
        // The language and unit from the old state must also reach the backend's settings.
        assertEquals(listOf("hu", "F"), serverSettings().run { listOf(language, temperatureUnit?.name) })
        // The old key is removed once its data has been carried over.
        assertEquals(null, app.getSharedPreferences("APP_STATE_STORAGE", 0).getString("app_state", null))
    }
}

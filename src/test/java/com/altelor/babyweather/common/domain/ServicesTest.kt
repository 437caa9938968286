/*
 * Tests of the app-wide services as Koin wires them: localisation, analytics, in-app review and
 * feedback. Localised strings arrive asynchronously, so they are read through LocalisationHelper
 * and polled with eventually, and an offline restart shows what was kept on disk. Analytics is
 * checked by reading the events queued in the Mixpanel instance. The review test swaps in Play's
 * FakeReviewManager through startApp's extra modules.
 */
package com.altelor.babyweather.common.domain

import android.os.Looper
import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.localdatasource.DataSource
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.common.domain.repository.appstart.AppStartService
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepositoryModel
import com.altelor.babyweather.common.model.FeedbackData
import com.altelor.babyweather.common.model.FeedbackUser
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.analytics.BabyWeatherAnalyticsImpl
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.services.localisation.LocalisationManagerImpl
import com.altelor.babyweather.util.services.review.InAppReviewManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.mixpanel.android.mpmetrics.MixpanelAPI
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.core.model.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf

/** J19 localisation, J20 analytics, J16 review and J15's feedback result, through the services as Koin joins them. */
class ServicesTest : DataLayerTest() {

    private fun string(key: LocalisationKey, vararg args: String) = LocalisationHelper.getLocalisedString(key, *args)

    /**
     * Polls every 50 ms, and the surrounding await gives up after fifteen seconds.
     */
    private fun eventually(condition: () -> Boolean) = await { while (!condition()) delay(50) }

    private fun ready() = koin.get<AppStartService>().startStateFlow.awaitFirst { it.isReady }

    @Test
    fun stringsComeFromTheBackendInTheSettingsLanguageAndStayOnDisk() {
        startApp()
        // Strings are checked only once the app's start state is ready.
        ready()
        eventually { string(LocalisationKey.FORECAST_FOR_TIME, "10:00") == "Forecast for 10:00" }

        koin.get<SettingsRepository>().saveSettings(LanguageType.HU)
        eventually { string(LocalisationKey.FORECAST_FOR_TIME, "10:00") == "Előrejelzés: 10:00" }
        koin.get<SettingsRepository>().settings.awaitFirst { it.language == LanguageType.HU }
        // Waiting for the saved language plus a short pause lets it persist before Koin restarts
        // offline, where only disk data remains.
        await { delay(300) }

        restart(online = false)
        ready()
        eventually { string(LocalisationKey.TIPS_TITLE) == "Tippek" }
    }

    @Test
    fun withoutTheBackendOrACacheTheBuiltInStringsStand() {
        startApp(online = false)
        ready()
        // Offline with nothing cached, a lookup answers the key's built-in default value.
        assertEquals(LocalisationKey.TIPS_TITLE.defValue, LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_TITLE))
        // a manager that has fetched nothing yet answers the fallback language
        assertEquals("en", LocalisationManagerImpl(koin.get(named(LOCALISATION)), koin.get(), koin.get()).getCurrentLanguage())
    }

    @Test
    fun eventsReachFirebaseAndMixpanel() {
        startApp()
        val analytics = koin.get<RaptorAnalytics>() as BabyWeatherAnalyticsImpl
        val failures = mutableListOf<Exception>()
        // Exceptions the analytics implementation reports are collected in failures, so the test
        // can assert that none occurred.
        analytics.exceptionHandler = object : BabyWeatherAnalyticsImpl.ExceptionHandler {
            override fun onException(e: Exception) { failures += e }
        }

        @Suppress("UNCHECKED_CAST")
        val events = MixpanelAPI::class.java.getDeclaredField("events").apply { isAccessible = true }
            .get(MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN", false)) as List<JSONObject>
        val before = events.size // the instance outlives this test: only what this test tracked counts

        analytics.track(AnalyticsEvent.AppOpen())

        assertEquals(emptyList<Exception>(), failures)
        // Tracking AppOpen must add exactly one event, named application_opened.
        assertEquals(listOf("application_opened"), events.drop(before).map { it.getString("event") })
    }

    @Test
    fun theReviewIsOfferedOnTheThirdStartADayAfterSignUp() {
        // FakeReviewManager replaces the real ReviewManager through the extra module, which wins
        // because overriding is allowed.
        startApp(extra = arrayOf(module { single<ReviewManager> { FakeReviewManager(get()) } }))
        val review = koin.get<InAppReviewManager>()
        repeat(4) { review.countAppStart() }
        // Four calls to countAppStart leave the stored launch count at 3.
        assertEquals(3, app.getSharedPreferences(SHARED_DATA, 0).getInt("app_launch_count", 0))

        fun offered(): Boolean {
            // UNDISPATCHED starts collecting on this thread at once, so the collector is already
            // subscribed when requestReviewInfo emits.
            val info = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { review.reviewInfo.first() }
            review.requestReviewInfo()
            // Idling the main looper lets the fake review request complete and its listeners run.
            shadowOf(Looper.getMainLooper()).idle()
            return await { info.await() }!!.showReviewDialog
        }
        // With a sign-up time in the future the review is not offered; with one long past it is.
        koin.get<DataSource<SettingsRepositoryModel>>(named("SETTINGS")).saveData(SettingsRepositoryModel(SettingsDto(createdAt = "2099-01-01T00:00:00.000Z")))
        assertEquals(false, offered())
        koin.get<DataSource<SettingsRepositoryModel>>(named("SETTINGS")).saveData(SettingsRepositoryModel(SettingsDto(createdAt = "2024-01-01T00:00:00.000Z")))
        assertEquals(true, offered())
    }

    @Test
    fun appFeedbackReportsItsWriteOnce() {
        startApp()
        val appSettings = koin.get<AppSettingsRepository>()
        val user = FeedbackUser(SettingsDto(), emptyList(), await { appSettings.getUser()!! })
        val results = mutableListOf<ApiResult<Unit>>()

        koin.get<InAppReviewManager>().sendFeedback(FeedbackData("Nice", null, 5), user, appSettings.firebaseApp!!) { results += it }
        // Callbacks posted to the main looper run during the idle; afterwards exactly one result,
        // a Success, must have arrived.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, results.size)
        assertTrue(results.single() is ApiResult.Success)
    }
}

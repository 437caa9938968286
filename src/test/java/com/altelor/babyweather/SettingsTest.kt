/*
 * UI tests for the Settings page that drive the real app through the PagesTest helpers. Each test
 * opens the page from the bottom navigation, clicks by visible text or view id, and polls with
 * waitFor until the screen or the data catches up. Changes are checked on screen and also at their
 * source, either in SettingsRepository's settings flow or in the backend's list of children.
 * Outgoing links are read from the last started Intent. The feature-flag test reaches its screen
 * by a long press, and finds it among child fragments instead of as a page.
 */
package com.altelor.babyweather

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.TemperatureUnitType
import com.altelor.babyweather.page_baby_settings.fragment.BabySettingsFragment
import com.altelor.babyweather.page_settings.cells.BabySettingCell
import com.altelor.babyweather.page_settings.fragment.SettingsFragment
import com.altelor.babyweather.page_tips.cells.TipCell
import com.altelor.babyweather.page_tips.fragment.TipsFragment
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.featureflag.fragment.FeaturesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import kotlinx.coroutines.flow.first
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SettingsTest : PagesTest() {

    /**
     * Starts the app, taps the Settings tab and waits for the page; the page type passed to
     * waitForPage is inferred from the return type.
     */
    private fun openSettings(): SettingsFragment {
        start()
        clickView(R.id.settings_button)
        return waitForPage()
    }

    private fun settings() = get<com.altelor.babyweather.common.domain.repository.settings.SettingsRepository>()

    /** J12: unit and language change in the stand-in, texts and tips follow the language; credits open a browser. */
    @Test
    fun unitLanguageAndCredits() {
        val page = openSettings()
        click(string(LocalisationKey.SETTINGS_UNIT_FARENHEIT))
        // The unit is checked in the repository, not on screen: on each poll, runBlocking reads
        // the first value of the settings flow until it reports Fahrenheit.
        waitFor("Fahrenheit") { kotlinx.coroutines.runBlocking { settings().settings.first() }.temperatureUnit == TemperatureUnitType.F }

        click(string(LocalisationKey.SETTINGS_LANGUAGE_HU))
        // The already open page's title switching to its Hungarian text shows that the new
        // language reaches live pages.
        waitFor("the Hungarian texts") { page.binding.title.text.toString() == "Beállítások" }
        clickView(R.id.tips_button)
        val tips = waitForPage<TipsFragment>()
        // Tips are matched by a Hungarian prefix, so the content loaded for the tips follows the
        // language, not only the fixed labels.
        waitFor("the Hungarian tips") {
            items(tips.binding.tipRecyclerview).filterIsInstance<TipCell>().any { it.model.text.startsWith("Öltöztesd") }
        }
        clickView(R.id.settings_button)
        waitForPage<SettingsFragment>()
        click(string(LocalisationKey.ALTELOR_CREDIT_TEXT))
        // The credit link is expected as an ACTION_VIEW Intent carrying the page address as its
        // data.
        val browser = startedIntent()
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://developer.example/", browser.dataString)
    }

    /** J16: "rate in store" opens the store page. */
    @Test
    fun rateInStore() {
        openSettings()
        click(string(LocalisationKey.SETTINGS_FEEDBACK_STORE_ANDROID))
        // Only the end of the store URL is checked, which is the app's package id.
        assertTrue(startedIntent().dataString!!.endsWith("details?id=com.altelor.babyweather"))
    }

    /** J13: add a baby when there is none, open a baby, swipe-delete it with the confirmation; J17: the icons follow the babies. */
    @Test
    fun babies() {
        val page = openSettings()
        click(string(LocalisationKey.COMMON_ADD_BABY))
        waitForPage<BabySettingsFragment>()
        // With no baby yet, the add button opens an empty baby page; back returns to Settings
        // before babies are added on the backend side.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForPage<SettingsFragment>()

        addBabyInTheStandIn("Anna")
        addBabyInTheStandIn("Bence")
        // Both conditions must hold at once: the backend has two children and the list shows two
        // BabySettingCell rows.
        waitFor("the babies' rows") { standInChildren().size == 2 && items(page.binding.settingsRecyclerview).count { it is BabySettingCell } == 2 }
        // The bottom navigation's second child slot, looked up again on each call so every poll
        // sees the current view.
        fun secondIcon() = activity.findViewById<android.view.View>(R.id.child_1_base)
        waitFor("the second baby's icon in the bottom navigation") { secondIcon().isShown }
        click("Anna")
        waitForPage<BabySettingsFragment>()
        activity.onBackPressedDispatcher.onBackPressed()
        waitForPage<SettingsFragment>()

        // The swipe button opens an AlertDialog, and its positive button confirms the delete; the
        // baby must then leave the backend and its second icon must disappear.
        clickView(R.id.swipe_button)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the stand-in to forget the baby") { standInChildren().size == 1 }
        waitFor("the second icon to go") { secondIcon().visibility == android.view.View.GONE }
    }

    /** J5: pull to refresh fetches the settings again and stops the spinner. */
    @Test
    fun pullToRefresh() {
        val page = openSettings()
        pullToRefresh(page.binding.swiperefresh) { items(page.binding.settingsRecyclerview).isNotEmpty() }
    }

    /** J18: a long press on Settings opens the feature flags, which list the flags. */
    @Test
    fun featureFlags() {
        start()
        activity.findViewById<android.view.View>(R.id.settings_button).performLongClick()
        // FeaturesFragment is not a navigation page, so it is searched for among the child
        // fragments of every top-level fragment.
        waitFor("the feature flags") { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is FeaturesFragment } }
        val flags = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<FeaturesFragment>().first()
        waitFor("the flags") { (flags.binding.list.adapter?.itemCount ?: 0) > 0 }
        (flags as DialogFragment).dialog!!.onBackPressed()
        // The flags screen is closed through its dialog's back press, and the close is confirmed
        // once the fragment is no longer added.
        waitFor("the screen to close") { !flags.isAdded }
    }
}

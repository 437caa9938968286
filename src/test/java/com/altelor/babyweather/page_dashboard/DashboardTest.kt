/*
 * Drives the real dashboard through AppSession on a Robolectric device. Each test builds a
 * session, usually with start(), then alternates taps with session.waitFor until the screen
 * reaches a state. tearDown closes the session so the next test gets a fresh app, Koin graph and
 * backend. Views are read through the binding getter each time, because a day or night change can
 * replace MainActivity mid-test.
 */
package com.altelor.babyweather.page_dashboard

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.altelor.babyweather.R
import com.altelor.babyweather.common.presentation.cell.ButtonCell
import com.altelor.babyweather.common.presentation.cell.OutlineButtonCell
import com.altelor.babyweather.page_dashboard.cells.ClothingFeedbackCell
import com.altelor.babyweather.page_dashboard.cells.DailyTipCell
import com.altelor.babyweather.page_dashboard.cells.DisclaimerCell
import com.altelor.babyweather.page_dashboard.cells.NoBabyCell
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.fragment.ClothingDetailFragment
import com.altelor.babyweather.page_dashboard.fragment.DashboardFragment
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.testing.FakeReviewManager
import hu.altelor.recyclerview.adapter.DiffListAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Every test runs on a 411 by 891 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardTest {
    /**
     * Set by each test, since some must prepare Koin, preferences or the user before start();
     * tearDown needs it set.
     */
    private lateinit var session: AppSession
    private val fragment get() = session.dashboard()!!
    /** Read anew each time: an hour's day or night can restart MainActivity, leaving the old views behind. */
    private val binding get() = fragment.binding
    /**
     * The dashboard list's current cells, taken from its DiffListAdapter; tests match them by cell
     * type.
     */
    private val items: List<GenericListItem> get() = (binding.dashboardRecyclerview.adapter as DiffListAdapter).listItems

    @After
    fun tearDown() = session.close()

    /**
     * A default session with a baby; the outfit's PieceOfClothingCells arrive after the dashboard
     * itself appears.
     */
    private fun startWithOutfit() {
        session = AppSession().start()
        session.waitFor("the outfit") { items.any { it is PieceOfClothingCell } }
    }

    /** The view of the first list item that [matches], scrolled into place. */
    private fun cellView(matches: (GenericListItem) -> Boolean): View {
        // Scrolling only asks for a position. The view holder exists only after a layout pass,
        // which waitFor's looper rounds and window draws provide. Each step reads fragment.binding
        // again in case the activity was replaced.
        val position = items.indexOfFirst(matches)
        fragment.binding.dashboardRecyclerview.scrollToPosition(position)
        session.waitFor("item $position laid out") { fragment.binding.dashboardRecyclerview.findViewHolderForAdapterPosition(position) != null }
        return fragment.binding.dashboardRecyclerview.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun showsTheWeatherNowTheHourlyStripAndTheOutfit() {
        startWithOutfit()
        assertEquals("Budapest", binding.locationTag.text.toString())
        assertTrue(binding.weatherNow.temperature.text.isNotBlank())
        assertTrue(binding.weatherHourly.weatherHourlyRecyclerview.adapter!!.itemCount > 1)
        // An OutlineButtonCell appears only while a tapped hour's forecast replaces the current
        // weather, as the next test shows.
        assertTrue(items.none { it is OutlineButtonCell })
    }

    @Test
    fun thePanelOpensAndClosesAndAnHourShowsItsForecastUntilShowCurrent() {
        startWithOutfit()
        // The panel is tapped only once the enter animation has reached its normal state.
        session.waitFor("the enter animation") { binding.motionLayout.currentState == R.id.scene_dashboard_normal2 }

        session.click(binding.weatherNow.root)
        session.waitFor("the open panel") { binding.motionLayout.currentState == R.id.scene_dashboard_forecast }
        // the screen fixer keeps checking the panel for 1.5 s after a transition
        val settled = SystemClock.uptimeMillis() + 2_000
        // SystemClock here is the main looper's clock, which waitFor advances by 50 ms a round, so
        // this wait takes about 40 rounds.
        session.waitFor("the panel to settle") { SystemClock.uptimeMillis() >= settled }
        session.click(binding.weatherWidgetBg)
        session.waitFor("the closed panel") { binding.motionLayout.currentState == R.id.scene_dashboard_normal2 }

        // scrolling the list away from its top opens the panel, scrolling back to the top closes it
        val list = binding.dashboardRecyclerview
        val quiet = SystemClock.uptimeMillis() + 2_000
        session.waitFor("the screen fixer to stop") { SystemClock.uptimeMillis() >= quiet }
        // Leaving the top opens the panel; progress 1f below means the transition has finished,
        // not just started.
        list.scrollBy(0, 200)
        session.waitFor("the panel opened by the list") { binding.motionLayout.currentState == R.id.scene_dashboard_forecast && binding.motionLayout.progress == 1f }
        // Scrolling by minus the current offset lands exactly on the top.
        list.scrollBy(0, -list.computeVerticalScrollOffset())
        session.waitFor("the panel closed by the list") { binding.motionLayout.currentState == R.id.scene_dashboard_normal2 && binding.motionLayout.progress == 0f }

        // Tapping the third hour in the strip shows its forecast text and puts a show-current
        // OutlineButtonCell first in the list.
        session.click(binding.weatherHourly.weatherHourlyRecyclerview.findViewHolderForAdapterPosition(2)!!.itemView)
        session.waitFor("the forecast") { binding.weatherNow.forecastText.text.isNotEmpty() && items.first() is OutlineButtonCell }

        // That cell's button goes back to the current weather, which empties the forecast text and
        // removes the cell.
        session.click(cellView { it is OutlineButtonCell }.findViewById(R.id.button))
        session.waitFor("the current weather") { binding.weatherNow.forecastText.text.isEmpty() && items.none { it is OutlineButtonCell } }
    }

    @Test
    fun refreshesAndShowsTheErrorCardUntilARetryReachesTheBackend() {
        startWithOutfit()
        // pull() calls the screen's refresh listener directly. The spinner is checked before any
        // looper round, so the listener itself turns it on.
        binding.recyclerViewSwipeRefresh.pull()
        assertTrue(binding.recyclerViewSwipeRefresh.isRefreshing)
        session.waitFor("the refresh") { !binding.recyclerViewSwipeRefresh.isRefreshing }

        // With the backend down, the next refresh fails and the error card fades in; alpha 1 means
        // the fade is complete.
        session.backend.shutdown()
        binding.recyclerViewSwipeRefresh.pull()
        session.waitFor("the error card") { binding.errorScreen.errorRoot.visibility == View.VISIBLE && binding.errorScreen.errorBackground.alpha == 1f }
        assertEquals("No internet connection", binding.errorScreen.errorTitle.text.toString())

        // restartBackend reuses the address the app already holds, so the retry below can reach
        // it.
        session.restartBackend()
        session.click(binding.errorScreen.errorButton)
        session.waitFor("the card to go") { binding.errorScreen.errorRoot.visibility != View.VISIBLE && !binding.recyclerViewSwipeRefresh.isRefreshing }
    }

    @Test
    fun aPieceOfClothingOpensItsDetailAndComesBackWhenItCloses() {
        startWithOutfit()
        // Tapping a piece opens its detail and hides that piece in the list while the detail shows
        // it.
        session.click(cellView { it is PieceOfClothingCell })
        session.waitFor("the detail") { session.navController.currentDestination?.id == R.id.clothingDetailFragment }
        assertTrue(items.any { it is PieceOfClothingCell && it.hide })

        val detail = session.dialogFragment<ClothingDetailFragment>()
        // The close tap waits until the open animation has reached full scale.
        session.waitFor("the open animation") { detail.binding.clothRoot.scaleX == 1f }
        session.click(detail.binding.root)
        session.waitFor("the dashboard") { session.navController.currentDestination?.id == R.id.dashboardFragment }
        session.waitFor("the piece back") { items.none { it is PieceOfClothingCell && it.hide } }
    }

    @Test
    fun clothingFeedbackReachesTheBackend() {
        startWithOutfit()
        // The cold card stores TOO_COLD feedback on the backend under the test user's uid.
        session.click(cellView { it is ClothingFeedbackCell }.findViewById(R.id.cold_card))
        session.waitFor("the stored feedback") { session.backend.clothingFeedback(session.uid).any { it["clothingFeedback"] == "TOO_COLD" } }
    }

    @Test
    fun disclaimerStackAndDailyTipWhoseButtonOpensTips() {
        startWithOutfit()
        assertEquals(4, cellView { it is DisclaimerCell }.findViewById<ViewGroup>(R.id.card_holder).childCount)
        assertTrue(items.any { it is DailyTipCell })

        // The first ButtonCell is taken as the daily tip's button, which opens Tips.
        session.click(cellView { it is ButtonCell }.findViewById(R.id.button))
        session.waitFor("Tips") { session.navController.currentDestination?.id == R.id.tipsFragment }
    }

    @Test
    fun withoutABabyTheAddBabyCardOpensBabySettings() {
        // No child is posted, so the list shows an add-baby card instead of the outfit and
        // clothing feedback.
        session = AppSession(withBaby = false).start()
        session.waitFor("the add baby card") { items.any { it is NoBabyCell } }
        assertTrue(items.none { it is PieceOfClothingCell || it is ClothingFeedbackCell })

        session.click(cellView { it is NoBabyCell }.findViewById(R.id.button))
        session.waitFor("Baby settings") { session.navController.currentDestination?.id == R.id.babySettingsFragment }
    }

    @Test
    fun askedForAReviewAfterTheDelayAndCouldBeBetterLeadsToFeedback() {
        // Built without starting, so Koin, the stored launch count and the user's age are set
        // before MainActivity reads them.
        session = AppSession()
        // Play Core's FakeReviewManager replaces the real one in this test's Koin graph.
        loadKoinModules(module { single<ReviewManager> { FakeReviewManager(get()) } })
        session.app.getSharedPreferences("BabyWeatherPersistence", 0).edit().putInt("app_launch_count", 2).commit()
        // Backdates the test user's creation so the prompt's age check passes.
        session.makeUserOlder()
        session.start()

        session.waitFor("the review prompt", timeoutMs = 30_000) { ShadowDialog.getLatestDialog()?.isShowing == true }
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Enjoying BabyWeather?", prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        // Declining the first question opens a second dialog; that dialog's positive button leads
        // to the feedback dialog.
        session.click(prompt.getButton(AlertDialog.BUTTON_NEGATIVE))
        val second = ShadowDialog.getLatestDialog() as AlertDialog
        session.click(second.getButton(AlertDialog.BUTTON_POSITIVE))
        session.waitFor("the feedback dialog") { session.navController.currentDestination?.id == R.id.feedbackDialog }
    }
}

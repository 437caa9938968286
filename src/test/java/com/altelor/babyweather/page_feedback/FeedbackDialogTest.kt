/*
 * Opens the feedback dialog over a started dashboard and checks what sending does. A successful
 * send lands in the Firestore of the app's FirebaseApp and closes the dialog. A failed send comes
 * from an InAppReviewManager that fails at once, and it leaves the dialog open with its text.
 */
package com.altelor.babyweather.page_feedback

import androidx.appcompat.app.AlertDialog
import com.altelor.babyweather.R
import com.altelor.babyweather.page_dashboard.AppSession
import com.altelor.babyweather.common.model.FeedbackData
import com.altelor.babyweather.common.model.FeedbackUser
import com.altelor.babyweather.page_feedback.dialog.FeedbackDialog
import com.altelor.babyweather.page_feedback.dialog.FeedbackViewModel
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.altelor.babyweather.util.services.review.InAppReviewManager
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import hu.altelor.core.model.ApiResult
import java.io.IOException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own session here.
     */
    private val session = AppSession().start()

    @After
    fun tearDown() = session.close()

    /**
     * Navigates by the to_feedbackDialog action, waits for that destination, then finds the dialog
     * among the nav host's child fragments.
     */
    private fun open(): FeedbackDialog {
        session.navController.navigate(R.id.to_feedbackDialog)
        session.waitFor("the feedback dialog") { session.navController.currentDestination?.id == R.id.feedbackDialog }
        return session.dialogFragment()
    }

    @Test
    fun closesAndSendsTextRatingAndEmailOnlyOnceThereIsText() {
        session.click(open().binding.closeButton)
        session.waitFor("the dashboard") { session.navController.currentDestination?.id == R.id.dashboardFragment }

        val binding = open().binding
        // Send is enabled only with non-blank text; spaces alone keep it off.
        assertFalse(binding.sendButton.isEnabled)
        binding.feedbackInputField.setText("   ")
        assertFalse(binding.sendButton.isEnabled)
        binding.feedbackInputField.setText("More places, please")
        assertTrue(binding.sendButton.isEnabled)
        binding.ratingBar.rating = 4f
        binding.contactInputField.setText("parent@example.com")

        session.click(binding.sendButton)
        // Sending first asks for confirmation in an AlertDialog; its positive button sends.
        session.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // this test's own document, not whatever document came last into the store
        val store = FirebaseFirestore.getInstance(FirebaseApp.getInstance())
        // Picks the last feedbacks document with this test's text, reading it under the store's
        // lock.
        fun sent() = synchronized(store) { store.documents.entries.lastOrNull { (path, fields) -> path.startsWith("feedbacks/") && fields["feedback"] == "More places, please" }?.value }
        session.waitFor("the stored feedback") { sent() != null }
        val sent = sent()!!
        assertEquals("More places, please", sent["feedback"])
        // The 4f rating is stored as the whole number 4.
        assertEquals(4, sent["rating"])
        assertEquals("parent@example.com", sent["email"])
        session.waitFor("the dialog to close") { session.navController.currentDestination?.id == R.id.dashboardFragment }
    }

    @Test
    fun aFailedSendSaysSoAndKeepsTheDialogAndTheText() {
        val real = GlobalContext.get().get<InAppReviewManager>()
        // Delegation forwards every other member, reviewData included, to the real manager. Only
        // sendFeedback changes: it reports an IOException at once.
        val offline = object : InAppReviewManager by real {
            override fun sendFeedback(feedbackData: FeedbackData, feedbackUser: FeedbackUser, firebaseApp: FirebaseApp, result: (ApiResult<Unit>) -> Unit) =
                result(ApiResult.Error(IOException("no network")))
        }
        // the dialog's view model gets it (a single overridden here would outlive the test in its module)
        loadKoinModules(module { viewModel { FeedbackViewModel(offline, get(), get(), get(), get()) } })
        // The dialog is opened after the module is loaded, so its view model is built with the
        // failing manager.
        val binding = open().binding
        binding.feedbackInputField.setText("More places, please")
        session.click(binding.sendButton)
        session.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        session.waitFor("the failure") { ShadowToast.getTextOfLatestToast() == LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_UPLOAD_FAILED) }
        // Waits in real time, while waitFor keeps the looper running, for as long as a sent
        // feedback takes to close the dialog.
        val sentWouldHaveClosed = System.currentTimeMillis() + 2_000
        session.waitFor("the time a sent feedback takes to close") { System.currentTimeMillis() > sentWouldHaveClosed }
        assertEquals(R.id.feedbackDialog, session.navController.currentDestination?.id)
        assertFalse(binding.savingScreen.isShown)
        // The typed text is kept in reviewData, which the delegating manager shares with the real
        // one.
        assertEquals("More places, please", real.reviewData.value.feedback)
    }
}

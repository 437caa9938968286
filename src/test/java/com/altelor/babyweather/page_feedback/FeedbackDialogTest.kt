package com.altelor.babyweather.page_feedback

import androidx.appcompat.app.AlertDialog
import com.altelor.babyweather.R
import com.altelor.babyweather.page_dashboard.AppSession
import com.altelor.babyweather.page_feedback.dialog.FeedbackDialog
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FeedbackDialogTest {
    private val session = AppSession().start()

    @After
    fun tearDown() = session.close()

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
        assertFalse(binding.sendButton.isEnabled)
        binding.feedbackInputField.setText("   ")
        assertFalse(binding.sendButton.isEnabled)
        binding.feedbackInputField.setText("More places, please")
        assertTrue(binding.sendButton.isEnabled)
        binding.ratingBar.rating = 4f
        binding.contactInputField.setText("parent@example.com")

        session.click(binding.sendButton)
        session.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // this test's own document, not whatever document came last into the store
        val store = FirebaseFirestore.getInstance(FirebaseApp.getInstance())
        fun sent() = synchronized(store) { store.documents.entries.lastOrNull { (path, fields) -> path.startsWith("feedbacks/") && fields["feedback"] == "More places, please" }?.value }
        session.waitFor("the stored feedback") { sent() != null }
        val sent = sent()!!
        assertEquals("More places, please", sent["feedback"])
        assertEquals(4, sent["rating"])
        assertEquals("parent@example.com", sent["email"])
        session.waitFor("the dialog to close") { session.navController.currentDestination?.id == R.id.dashboardFragment }
    }
}

/*
 * Decides when to offer the Play in-app review prompt and uploads written feedback to Firestore.
 * countAppStart raises a persisted start counter up to 3, or up to 5 once the prompt has been
 * snoozed. requestReviewInfo asks Play for a review flow and emits a CustomReviewInfo on
 * reviewInfo whose show flag is true only when the counter sits exactly at its cap, the stored
 * creation date is at least a day old, and REVIEW_DIALOG_ENABLED is still true. Rating clears that
 * flag for good; cancelling runs ReviewSnoozeHandler, which sets the dismissed flag so counting
 * resumes from 3 toward 5. sendFeedback works on its own and reports through its callback.
 */
package com.altelor.babyweather.util.services.review

import android.content.SharedPreferences
import android.os.Build
import com.altelor.babyweather.APP_START_COUNT
import com.altelor.babyweather.REVIEW_DIALOG_DISMISSED
import com.altelor.babyweather.REVIEW_DIALOG_ENABLED
import com.altelor.babyweather.common.domain.repository.home.LocationDataSource
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.FeedbackConstants
import com.altelor.babyweather.common.model.FeedbackData
import com.altelor.babyweather.common.model.FeedbackUser
import com.altelor.babyweather.util.rateAppInStore
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.FirebaseApp
import com.google.firebase.Timestamp
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.core.model.ApiResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Start count the first prompt waits for; countAppStart stops counting here and isReviewEnabled
 * requires the count to equal it.
 */
private const val COUNT_BEFORE_DISMISS = 3
/**
 * After a snooze the counter resumes from 3, so the prompt can come back after two more starts;
 * counting then stops at 5.
 */
private const val COUNT_AFTER_DISMISS = 5
/**
 * The 'Z' is a quoted literal, so no offset is parsed and the string is read in the device's
 * default time zone.
 */
private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * Default implementation of InAppReviewManager.
 * Manages in-app review eligibility based on usage metrics and feedback submission.
 * @property reviewManager The review manager for handling in-app review requests.
 * @property settingsRepo Repository for accessing user settings.
 * @property locationData Data source for location-related information.
 * @property pref SharedPreferences for storing review-related data.
 */
class InAppReviewManagerImpl(
    private val reviewManager: ReviewManager,
    private val settingsRepo: SettingsRepository,
    private val locationData: LocationDataSource,
    internal val pref: SharedPreferences,
    internal val analytics: RaptorAnalytics,
) : InAppReviewManager {
    /**
     * With no replay, a value emitted while nobody collects is lost; one slot lets a single value
     * wait for a slow collector.
     */
    override val reviewInfo = MutableSharedFlow<CustomReviewInfo?>(replay = 0, extraBufferCapacity = 1)
    override val reviewData = MutableStateFlow(FeedbackData())
    private val dateFormat = SimpleDateFormat(DATE_FORMAT)
    override fun setFeedback(feedback: FeedbackData) {
        // On a MutableStateFlow tryEmit always succeeds and simply replaces the current value.
        reviewData.tryEmit(feedback)
    }
    override fun sendFeedback(
        feedbackData: FeedbackData,
        feedbackUser: FeedbackUser,
        firebaseApp: FirebaseApp,
        result: (ApiResult<Unit>) -> Unit
    ) {
        val db = Firebase.firestore(firebaseApp)
        // Taken from the device clock at send time.
        val date = Timestamp.now()
        // With no location data, a null location is passed to getHashMap.
        val data = locationData.data
        val locationDto = data?.getSelectedLocation()
        val item = hashMapOf(
            FeedbackConstants.version to "2.1.1",
            FeedbackConstants.date to date,
            FeedbackConstants.email to feedbackData.email,
            FeedbackConstants.feedback to feedbackData.feedback,
            FeedbackConstants.platform to FeedbackConstants.os,
            FeedbackConstants.osVersion to Build.VERSION.RELEASE,
            FeedbackConstants.rating to feedbackData.rating,
            FeedbackConstants.user to feedbackUser.getHashMap(locationDto)
        )

        // add stores the map as a new document with a generated id; the write is asynchronous, so
        // result is called later from whichever listener fires.
        val task = db.collection(FeedbackConstants.dbPath).add(item)
        task.addOnSuccessListener {
            result(ApiResult.Success(Unit))
        }
        task.addOnFailureListener { throwable ->
            result(ApiResult.Error(throwable))
        }
    }
    override fun requestReviewInfo() {
        // The ReviewInfo in task.result is what launchReviewFlow needs later, so the prompt can
        // only be launched from inside this listener.
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val snoozeHandler = ReviewSnoozeHandler(this)
                // shouldShowReviewDialog is evaluated once, when the Play request completes, not
                // when the user taps rate.
                CustomReviewInfo(shouldShowReviewDialog(), onRate = { activity ->
                    val startTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    val flow = reviewManager.launchReviewFlow(activity, task.result)
                    flow.addOnCompleteListener {
                        // Both times are truncated to whole seconds: a start at 100.9 s and an end
                        // at 101.2 s give 101 − 100 = 1, which still opens the store.
                        val endTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                        // A flow that finishes almost instantly means no dialog was shown; open the store instead
                        if (endTimeInSeconds - startTimeInSeconds <= 1) {
                            activity.rateAppInStore()
                        }
                        // Set the user as having completed the flow.
                        val prefEditor = pref.edit()
                        // Set whether the dialog showed or the store opened, so isReviewEnabled
                        // returns false from then on.
                        prefEditor.putBoolean(REVIEW_DIALOG_ENABLED, false)
                        prefEditor.apply()
                    }
                }, onCancel = snoozeHandler
                ).also { reviewInfo.tryEmit(it) }
            } else {
                // Lets collectors know the Play request failed and there is no review info.
                reviewInfo.tryEmit(null)
            }
        }
    }
    override fun countAppStart() {
        // The dismissed flag picks which cap applies to the counter.
        val isDialogDismissed = pref.getBoolean(REVIEW_DIALOG_DISMISSED, false)
        if (!isDialogDismissed) {
            val startCount = pref.getInt(APP_START_COUNT, 0)
            // Once the cap is reached the counter freezes there, so the equality check in
            // isReviewEnabled keeps passing until the user rates or snoozes.
            if (startCount < COUNT_BEFORE_DISMISS) {
                increaseAppStartCount(startCount)
            }
        } else {
            val startCount = pref.getInt(APP_START_COUNT, 0)
            if (startCount < COUNT_AFTER_DISMISS) {
                increaseAppStartCount(startCount)
            }
        }
    }
    /**
     * apply writes to disk asynchronously, but later reads through pref already see the new value.
     */
    private fun increaseAppStartCount(startCount: Int) {
        val incrementedLocalStartCount = startCount + 1
        val prefEditor = pref.edit()
        prefEditor.putInt(APP_START_COUNT, incrementedLocalStartCount)
        prefEditor.apply()
    }
    private fun shouldShowReviewDialog(): Boolean {
        // Without a stored creation date the prompt is never shown.
        val createdDateSimple = getCreatedSimpleDate() ?: return false
        val date = Date().time
        // Needs 24 full hours, not a new calendar day: created at 23:00 and checked at 10:00 the
        // next day gives 11 h, so false.
        val isTodayAfterCreatedDate = (date - createdDateSimple.time) >= TimeUnit.DAYS.toMillis(1)
        return isReviewEnabled(isTodayAfterCreatedDate)
    }
    private fun isReviewEnabled(isTodayAfterCreatedDate: Boolean): Boolean {
        val startCount = pref.getInt(APP_START_COUNT, 0)
        val isDialogDismissed = pref.getBoolean(REVIEW_DIALOG_DISMISSED, false)
        // Exact equality, e.g. before any snooze a count of 3 passes while 2 does not.
        val canShowDialog = if (!isDialogDismissed) startCount == COUNT_BEFORE_DISMISS else startCount == COUNT_AFTER_DISMISS
        val canShow = isTodayAfterCreatedDate && canShowDialog
        val reviewEnabledDefault = pref.getBoolean(REVIEW_DIALOG_ENABLED, true)
        Timber.d("reviewManager: startCount=$startCount, canShowDialog=$canShowDialog, enabled=$reviewEnabledDefault")
        // REVIEW_DIALOG_ENABLED defaults to true until a rating attempt clears it.
        return if (canShow) reviewEnabledDefault else false
    }
    private fun getCreatedSimpleDate(): Date? {
        val createdDate = settingsRepo.getCreatedDateString()
        return createdDate?.let {
            // A string that does not match DATE_FORMAT makes parse throw ParseException; nothing
            // on this path catches it.
            dateFormat.parse(it)
        }
    }
}

/*
 * Drives a feedback dialog. Rating, text and contact edits are written straight into the review
 * manager's shared feedback data. onSend collects the current settings, children and saved
 * locations into a FeedbackUser and passes it with that data to the review manager. Progress moves
 * through sendingStateFlow, which init combines with dataSentFlow into the screen's data flow. A
 * Failed state set while sending stops the later steps.
 */
package com.altelor.babyweather.page_feedback.dialog

import androidx.lifecycle.viewModelScope
import com.altelor.babyweather.common.domain.api.dto.LocationDto
import com.altelor.babyweather.common.domain.api.dto.SettingsDto
import com.altelor.babyweather.common.domain.repository.appsettings.AppSettingsRepository
import com.altelor.babyweather.common.domain.repository.home.LocationRepository
import com.altelor.babyweather.common.domain.repository.settings.SettingsRepository
import com.altelor.babyweather.common.model.FeedbackData
import com.altelor.babyweather.common.model.FeedbackUser
import com.altelor.babyweather.common.model.getDto
import com.altelor.babyweather.page_feedback.model.FeedbackUiModel
import com.altelor.babyweather.util.delayOnIO
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.review.InAppReviewManager
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.core.model.ApiResult
import hu.altelor.presentation.model.UiModel
import hu.altelor.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FeedbackViewModel(
    private val reviewManager: InAppReviewManager,
    private val appSettings: AppSettingsRepository,
    private val settingsRepository: SettingsRepository,
    private val locationsRepository: LocationRepository,
    val analytics: RaptorAnalytics
) : BaseViewModel<FeedbackUiModel>() {
    /**
     * Current sending step. It starts as Idle, so the first combined value is Success(Idle).
     */
    private val sendingStateFlow =
        MutableStateFlow<FeedbackUiModel>(FeedbackUiModel.Idle)
    /**
     * Set to true only after a send that did not fail, and never reset. From then on every Idle
     * state maps to Dismiss.
     */
    private val dataSentFlow = MutableStateFlow(false)

    init {
        // Once the data has been sent, an idle state dismisses the dialog
        setDataFlow(combine(dataSentFlow, sendingStateFlow) { dataSaved: Boolean, saveResult ->
            if (saveResult is FeedbackUiModel.Idle) {
                // With dataSaved false, Idle becomes Success(Idle); with it true, Idle becomes
                // Dismiss. Sending, SendingFinished and Failed pass through unchanged.
                if (dataSaved) FeedbackUiModel.Dismiss else UiModel.Success(saveResult)
            } else saveResult
        })
    }

    fun onSend() {
        viewModelScope.launch(Dispatchers.IO) {
            setSendingState(FeedbackUiModel.Sending)
            sendFeedbackData()
            // Shows SendingFinished only if sendFeedbackData or its result callback has not
            // already set Failed.
            delayOnIO(500) { if (sendingStateFlow.value !is FeedbackUiModel.Failed) setSendingState(FeedbackUiModel.SendingFinished) }
            delayOnIO(1000) {
                // A failure blocks the reset and the dismissal, so the dialog stays open with its
                // entered data.
                if (sendingStateFlow.value is FeedbackUiModel.Failed) return@delayOnIO
                // Idle is emitted while dataSentFlow is still false, so Success(Idle) can appear
                // briefly before Dismiss follows.
                setSendingState(FeedbackUiModel.Idle)
                // Clears the shared feedback so the next dialog starts empty.
                reviewManager.setFeedback(FeedbackData())
                dataSentFlow.tryEmit(true)
            }
        }
    }

    fun getFeedbackData(): FeedbackData = reviewManager.reviewData.value

    fun setFeedbackText(content: String) {
        val current = reviewManager.reviewData.value
        reviewManager.setFeedback(current.copy(feedback = content))
    }

    fun setFeedbackStarCount(starCount: Int) {
        val current = reviewManager.reviewData.value
        // A count of 0 or less is stored as a null rating.
        reviewManager.setFeedback(current.copy(rating = starCount.takeIf { it > 0 }))
    }

    fun setFeedbackContact(contact: String) {
        val current = reviewManager.reviewData.value
        // A blank contact is stored as a null email rather than an empty string.
        reviewManager.setFeedback(current.copy(email = contact.takeIf { it.isNotBlank() }))
    }

    private suspend fun sendFeedbackData() {
        // With no firebaseApp or no user, the let chain yields null and the elvis at the end sets
        // Failed.
        appSettings.firebaseApp?.let { firebaseApp ->
            appSettings.getUser()?.let { user ->
                val settings = settingsRepository.settings.first()
                val model = reviewManager.reviewData.value
                val feedbackUser = FeedbackUser(
                    settingsModel = SettingsDto(
                        temperatureType = settings.temperatureType.getDto(),
                        temperatureUnit = settings.temperatureUnit.getDto(),
                        language = settings.language.getDto(),
                        children = settingsRepository.children.first().map {
                            it.mapToChildDto()
                        }
                    ),
                    locations = locationsRepository.locationScreenDataFlow.first().locations.map {
                        LocationDto(
                            it.location.country, it.location.locationKey, it.location.name
                        )
                    },
                    firebaseUser = user
                )
                reviewManager.sendFeedback(
                    model,
                    feedbackUser,
                    firebaseApp
                ) { result ->
                    when (result) {
                        is ApiResult.Success -> {
                            analytics.track(AnalyticsEvent.FeedbackSent())
                        }

                        is ApiResult.Error -> {
                            // Setting Failed here keeps the delayed steps in onSend from moving
                            // on.
                            setSendingState(FeedbackUiModel.Failed)
                            analytics.track(
                                AnalyticsEvent.FeedbackError(
                                    result.exception?.message ?: "Sending failed!"
                                )
                            )
                        }
                    }
                }
            }
        } ?: setSendingState(FeedbackUiModel.Failed)
    }

    private fun setSendingState(sendingState: FeedbackUiModel) {
        // tryEmit on a MutableStateFlow always succeeds. A value equal to the current one is not
        // emitted again.
        sendingStateFlow.tryEmit(sendingState)
    }
}

/*
 * Five single-instance states that the feedback view model sends to its view as UiModel.Other
 * values.
 */
package com.altelor.babyweather.page_feedback.model

import hu.altelor.presentation.model.UiModel

// ViewModel -> View
sealed class FeedbackUiModel : UiModel.Other<FeedbackUiModel>(){
    object Sending : FeedbackUiModel()
    object SendingFinished : FeedbackUiModel()
    object Dismiss : FeedbackUiModel()
    object Failed : FeedbackUiModel()
    object Idle : FeedbackUiModel()

}

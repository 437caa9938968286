/*
 * Registers FeedbackViewModel with Koin, which resolves its five constructor arguments from the
 * container by type.
 */
package com.altelor.babyweather.page_feedback

import com.altelor.babyweather.page_feedback.dialog.FeedbackViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val feedbackModule = module {
    viewModel { FeedbackViewModel(
        get(),
        get(),
        get(),
        get(),
        get()
    ) }
}

/*
 * Pairs whether a review dialog should show with its rate and cancel callbacks.
 */
package com.altelor.babyweather.util.services.review

import android.app.Activity

class CustomReviewInfo(
    val showReviewDialog: Boolean,
    val onRate: (Activity) -> Unit,
    val onCancel: () -> Unit
)

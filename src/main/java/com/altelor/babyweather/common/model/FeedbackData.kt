/*
 * User-entered feedback text, empty by default, with an optional email and rating.
 */
package com.altelor.babyweather.common.model

data class FeedbackData(
    val feedback: String = "",
    val email: String? = null,
    val rating: Int? = null
)

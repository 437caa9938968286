/*
 * Flat snapshot of one child's profile, every field nullable, nested inside a feedback record.
 */
package com.altelor.babyweather.common.model

import com.google.firebase.Timestamp

data class FeedbackChild(
    val id: String?,
    val userId: String?,
    val name: String?,
    val birthday: Timestamp?,
    val gender: String?,
    val faceType: Int?,
    val favouriteColor: String?,
    val colorPalette: Int?
)

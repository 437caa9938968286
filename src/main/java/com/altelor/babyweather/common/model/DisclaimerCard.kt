/*
 * Holds one disclaimer card's analytics id, icon resource, title and description.
 */
package com.altelor.babyweather.common.model

data class DisclaimerCard(
    val analyticsId: String,
    val iconRes: Int,
    val title: String,
    val description: String
)

/*
 * Groups a disclaimer title with its cards, kept in list order.
 */
package com.altelor.babyweather.common.model

data class DisclaimerModel(
    val title: String,
    val disclaimerCards: List<DisclaimerCard>
)

/*
 * Closed set of feedback actions, sending feedback or rating in the store, shown as
 * GenericListItem rows.
 */
package com.altelor.babyweather.common.model

import hu.altelor.recyclerview.genericlistitem.GenericListItem

sealed class FeedbackOption(open val title: String) : GenericListItem {
    data class SendFeedback(override val title: String) : FeedbackOption(title)
    data class RateInStore(override val title: String) : FeedbackOption(title)
}

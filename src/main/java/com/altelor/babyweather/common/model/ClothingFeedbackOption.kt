/*
 * Three clothing feedback answers, each with a display title and an analytics id.
 */
package com.altelor.babyweather.common.model

sealed interface ClothingFeedbackOption {
    /**
     * Both values come from whoever builds the option, so code tells the answers apart by type.
     */
    val analyticsId: String
    val title: String

    data class TooCold(override val analyticsId: String, override val title: String) : ClothingFeedbackOption
    data class JustRight(override val analyticsId: String, override val title: String) : ClothingFeedbackOption
    data class TooWarm(override val analyticsId: String, override val title: String) : ClothingFeedbackOption
}

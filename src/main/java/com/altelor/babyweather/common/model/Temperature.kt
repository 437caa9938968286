/*
 * Formats a temperature and its daily range as display text using the º sign.
 */
package com.altelor.babyweather.common.model

data class Temperature(
    private val value: Int,
    private val dailyMin: Int,
    private val dailyMax: Int,
    private val unit: String,
) {
    val integerValue
        get() = value

    val text
        get() = "$value\u00ba$unit"

    val shortText
        get() = "$value\u00ba"

    /**
     * For example, max 25 and min 12 give "H:25º L:12º".
     */
    val temperatureHighLowText
        get() = "H:$dailyMax\u00ba L:$dailyMin\u00ba"

}

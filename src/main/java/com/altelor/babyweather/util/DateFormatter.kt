/*
 * Contract for turning a date-time string into display text.
 */
package com.altelor.babyweather.util

interface DateFormatter {

    fun format(dateTimeText: String): String
}

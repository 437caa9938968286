/*
 * Holds a date's year, month and day as separate strings.
 */
package com.altelor.babyweather.util

data class CustomDate(
    val year: String,
    val months: String,
    val days: String
)

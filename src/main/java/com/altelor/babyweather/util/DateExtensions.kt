/*
 * Converts between Date values and yyyy-MM-dd strings, and rewrites "month day, year" text into
 * that form.
 */
package com.altelor.babyweather.util

import java.text.SimpleDateFormat
import java.util.Date

const val ONLY_DATE_FORMAT = "yyyy-MM-dd"

fun Date.toDateString(): String {
    val sdf = SimpleDateFormat(ONLY_DATE_FORMAT)
    return sdf.format(this)
}

fun String.toDate(): Date {
    val sdf = SimpleDateFormat(ONLY_DATE_FORMAT)
    // Throws ParseException when the text does not match the pattern.
    return sdf.parse(this)
}

fun String.toNewDateFormatFromOldFormat(): String {
    val customDate = this.customDateParser()
    return "${customDate.year}-${customDate.months}-${customDate.days}"
}

/**
 * Expects three space-separated tokens: a Months constant name, the day with an optional trailing
 * comma, and the year. Fewer tokens or an unknown month throw. A one-digit day is zero-padded, so
 * "5," becomes "05".
 */
fun String.customDateParser(): CustomDate {
    val list = this.split(" ")
    return CustomDate(
        list[2],
        Months.valueOf(list[0]).numericValue,
        if (list[1].removeSuffix(",").length < 2) "0${list[1].removeSuffix(",")}" else list[1].removeSuffix(
            ","
        )
    )
}

/*
 * Formats a forecast's server timestamp as a short, locale-aware time of day. When the string
 * cannot be parsed, it falls back to the localised "now" text.
 */
package com.altelor.babyweather.util

import android.content.Context
import android.text.format.DateUtils

import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey

class ForecastDateFormatter(private val context: Context) : DateFormatter {

    override fun format(dateTimeText: String): String {
        // Parsing uses SERVER_FORMAT, so text not matching that pattern gets the fallback.
        val date = CustomDateAdapter().parse(dateTimeText)

        if (date == null) {
            return LocalisationHelper.getLocalisedString(LocalisationKey.FORECAST_NOW)
        }

        val timeInMillis = date.time
        // Only the time is shown, with abbreviated formatting; the date is omitted.
        val flags = DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_ABBREV_TIME

        return DateUtils.formatDateTime(context, timeInMillis, flags)
    }
}

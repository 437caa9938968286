/*
 * Moshi adapter that reads and writes Date values as strings in SERVER_FORMAT, which has minutes
 * but no seconds. One SimpleDateFormat is shared by parse and toJson, so each use is synchronized
 * on it, since SimpleDateFormat is not thread-safe. Unparseable input yields null instead of
 * throwing.
 */
package com.altelor.babyweather.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CustomDateAdapter : JsonAdapter<Date>() {
    companion object {
        const val SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm"
    }

    /**
     * Pattern is applied with the device's default locale.
     */
    private val dateFormatter = SimpleDateFormat(SERVER_FORMAT, Locale.getDefault())

    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        return try {
            val dateAsString = reader.nextString()
            parse(dateAsString)
        } catch (e: Exception) {
            null
        }
    }

    fun parse(dateAsString: String): Date? {
        return try {
            synchronized(dateFormatter) {
                dateFormatter.parse(dateAsString)
            }
        } catch (e: Exception) {
            null
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        // A null date writes no value at all.
        value?.let {
            synchronized(dateFormatter) {
                writer.value(dateFormatter.format(value))
            }
        }
    }
}

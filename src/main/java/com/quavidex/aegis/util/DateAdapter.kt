/*
 * Moshi adapter that turns a Date into a timestamp string with a numeric zone offset and parses it
 * back, with JSON null mapping to a null date both ways.
 */
package com.quavidex.aegis.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateAdapter : JsonAdapter<Date?>() {

    companion object {
        /**
         * SimpleDateFormat is not thread-safe, so every format and parse below locks on this one
         * shared instance; the Z pattern writes offsets such as +0000.
         */
        private val FORMAT = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        value.let {
            synchronized(FORMAT) {
                writer.value(FORMAT.format(it))
            }
        }
    }

    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Date>()
        }
        // Text that does not match the pattern, such as a timestamp with no offset, makes parse
        // throw, and the catch turns that into a null date.
        return try {
            synchronized(FORMAT) {
                FORMAT.parse(reader.nextString())
            }
        } catch (e: Exception) {
            null
        }
    }
}

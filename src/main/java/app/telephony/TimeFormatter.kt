package app.telephony

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats epoch milliseconds as ISO 8601 timestamps in UTC, in the date format the API's Gson
 * instances use ("yyyy-MM-dd'T'HH:mm:ssZ"). A new formatter is made per call, as SimpleDateFormat
 * is not thread-safe.
 */
object TimeFormatter {

    @JvmStatic
    fun formatTimestamp(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ssZ", millis)

    @JvmStatic
    fun formatTimeWithMillis(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", millis)

    private fun format(pattern: String, millis: Long): String {
        val formatter = SimpleDateFormat(pattern, Locale.US)
        formatter.timeZone = TimeZone.getTimeZone("UTC")
        return formatter.format(Date(millis))
    }
}

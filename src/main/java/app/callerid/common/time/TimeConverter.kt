package app.callerid.common.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats epoch milliseconds as UTC timestamps in the pattern the project's Gson instances use,
 * optionally with milliseconds.
 */
object TimeConverter {
    @JvmStatic
    fun toTimestamp(millis: Long): String = formatTimestamp(millis)

    @JvmStatic
    fun formatTimestamp(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ssZ", millis)

    @JvmStatic
    fun formatTimeWithMillis(millis: Long): String = format("yyyy-MM-dd'T'HH:mm:ss.SSSZ", millis)

    private fun format(pattern: String, millis: Long): String =
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                    .format(Date(millis))
}

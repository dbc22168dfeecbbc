/*
 * Serializable comment with an ISO-8601 timestamp, which is parsed into a local-zone calendar on
 * every access for sorting and display.
 */
package com.quavidex.aegis.model

import java.io.Serializable
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.comparisons.compareValuesBy

data class ReportGet(
    val comment: String,
    private val timeStamp: String
) : Comparable<ReportGet>, Serializable {

    private val calendar : GregorianCalendar
        get() = GregorianCalendar.from(
                ZonedDateTime.ofInstant(Instant.parse(this.timeStamp),
                        ZoneId.systemDefault()))

    private fun isSameYear() : Boolean {
        val nowYear = Calendar.getInstance().get(Calendar.YEAR)
        val checkYear = calendar.get(Calendar.YEAR)
        return nowYear == checkYear
    }

    /**
     * The arguments are swapped, so sorting puts the newest report first.
     */
    override fun compareTo(other: ReportGet): Int = compareValuesBy(other, this, { it.calendar }, { it.calendar })

    /**
     * Timestamps in the current year print as full month name and day; other years use the
     * abbreviated month, day and year.
     */
    fun formatDate() : String = if (isSameYear()) SimpleDateFormat("MMMM dd").format(calendar.time ) else SimpleDateFormat("MMM dd, yyyy").format( calendar.time)
}

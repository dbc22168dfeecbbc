/*
 * Maps a performance Report to a ReportGet and checks whether the report is recent.
 */
package com.quavidex.aegis.model

import com.quavidex.api.data.performance.report.Report
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.GregorianCalendar

fun Report.toServerComment() = ReportGet(this.commentDTO.comment, this.timeStamp)

fun Report.isWithinDays(days: Int) : Boolean {
  if (days <= 0) { return true }
  // True while the timestamp plus days, in the local zone, is not before now; zero or negative
  // days always pass.
  val entryCalendar = GregorianCalendar.from(ZonedDateTime.ofInstant(Instant.parse(this.timeStamp), ZoneId.systemDefault()))
  entryCalendar.add(Calendar.DATE, days)
  val now = GregorianCalendar()
  return entryCalendar.compareTo(now) >= 0
}

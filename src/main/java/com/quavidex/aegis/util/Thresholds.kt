/*
 * Severity cutoffs: 4 and above counts as high, 3 and above as medium, so a high severity also
 * passes the medium check.
 */
package com.quavidex.aegis.util

fun isSeverityHigh(severity: Int) = severity >= 4

fun isSeverityMedium(severity: Int) = severity >= 3

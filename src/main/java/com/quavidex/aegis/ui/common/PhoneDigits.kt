/*
 * Removes every non-digit, so "+1 (555) 123" becomes "1555123".
 */
package com.quavidex.aegis.ui.common

fun stripNonDigits(text: String): String = Regex("\\D+").replace(text, "")

/*
 * Upper-cases the first character and lower-cases the rest, turning null into an empty string.
 */
package com.quavidex.aegis.util

import java.util.Locale

object StringCapitalizer {
	@JvmStatic
	fun capitalize(string: String?): String = when {
		string == null -> ""
		// For example, "hELLO" becomes "Hello". Blank strings reach else unchanged.
		string.isNotBlank() && string.length > 1 -> "${string[0].toUpperCase()}${string.substring(1).toLowerCase(Locale.US)}"
		string.isNotBlank() && string.length == 1 -> string.toUpperCase(Locale.US)
		else -> string
	}
}

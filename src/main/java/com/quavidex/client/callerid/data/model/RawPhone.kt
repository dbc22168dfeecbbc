/*
 * Immutable value that pairs a phone number string with a country hint string.
 */
package com.quavidex.client.callerid.data.model

data class RawPhone(val number: String, val countryHint: String)

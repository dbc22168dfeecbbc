/*
 * Billing event for a warning code, read back as a non-null errorCode.
 */
package com.quavidex.aegis.billing

class BillingWarningEvent(errorCode: Int) : BillingEvent(responseCode = errorCode) {
	val errorCode: Int
		get() = responseCode!!
}

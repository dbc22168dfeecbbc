/*
 * Billing event that carries a failure response code as its responseCode.
 */
package com.quavidex.aegis.billing

class BillingErrorEvent(errorCode: Int) : BillingEvent(responseCode = errorCode)

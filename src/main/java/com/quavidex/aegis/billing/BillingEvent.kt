/*
 * Sealed base for billing events, optionally carrying terms, a purchase and a billing response
 * code.
 */
package com.quavidex.aegis.billing

import com.android.billingclient.api.Purchase
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO

sealed class BillingEvent(
    val termsAndConditions: TermsAndConditionsDTO? = null,
    val purchase: Purchase? = null,
    val responseCode: Int? = null
)

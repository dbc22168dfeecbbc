/*
 * Billing event for a finished purchase: both terms and purchase are required at construction and
 * are exposed through non-null getters that throw if the base holds null.
 */
package com.quavidex.aegis.billing

import com.android.billingclient.api.Purchase
import com.quavidex.api.aegis.data.dto.TermsAndConditionsDTO

class PurchaseCompletedEvent(
	termsAndConditionsDTO: TermsAndConditionsDTO,
	purchase: Purchase
) : BillingEvent(termsAndConditions = termsAndConditionsDTO, purchase = purchase) {

	val nonNullPurchase: Purchase
		get() = purchase!!

	val nonNullTermsAndConditions: TermsAndConditionsDTO
		get() = termsAndConditions!!
}

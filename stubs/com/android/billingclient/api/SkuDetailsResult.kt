// Stand-in for com.android.billingclient.api.SkuDetailsResult (Play Billing KTX, not served here):
// the answer of the suspending BillingClient.querySkuDetails.
package com.android.billingclient.api

data class SkuDetailsResult(
    val billingResult: BillingResult,
    val skuDetailsList: List<SkuDetails>?
)

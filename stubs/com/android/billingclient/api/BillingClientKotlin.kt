// Stand-in for the Play Billing KTX extension com.android.billingclient.api.querySkuDetails
// (not served here): querySkuDetailsAsync as a suspending call.
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { cont ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            if (cont.isActive) cont.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }

// Stand-in for com.android.billingclient.api.PurchasesUpdatedListener (Play Billing Library, not served here):
// receives the outcome of launchBillingFlow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

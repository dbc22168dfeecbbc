// Stand-in for com.android.billingclient.api.Purchase (Play Billing Library, not served here):
// a purchase made from its JSON ("purchaseToken", ...) and signature. This stand-in never makes one
// itself: only a test's BillingClient.Store can hand one out.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }
}

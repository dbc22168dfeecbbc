// Stand-in for com.android.billingclient.api.BillingClient (Play Billing Library, not served here).
// A plain stand-in for Google Play that answers UNPAID: startConnection succeeds (OK), every feature
// is supported, querySkuDetailsAsync lists each SKU asked for with a price, launchBillingFlow
// answers the PurchasesUpdatedListener with USER_CANCELED and no purchase. Answers come on the
// calling thread, before the call returns.
// The answers come from BillingClient.Store; the one here (UNPAID) is the only one in the app. A
// test may install its own with BillingClient.setStore(..) and put back UNPAID with setStore(null).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Response codes of BillingResult.getResponseCode(). */
    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    /**
     * What the stand-in Play store answers. Every method has the unpaid answer as its default, so
     * UNPAID overrides nothing; a test's store overrides what it needs.
     */
    public interface Store {
        default BillingResult isFeatureSupported(String feature) {
            return result(BillingResponseCode.OK, "");
        }

        /** One listing per SKU asked for, each at the same price. */
        default List<SkuDetails> querySkuDetails(SkuDetailsParams params) {
            List<SkuDetails> list = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                try {
                    list.add(new SkuDetails(new JSONObject()
                            .put("productId", sku).put("type", params.getSkuType())
                            .put("title", sku).put("description", "")
                            .put("price", "$3.99").put("price_amount_micros", 3_990_000L)
                            .put("price_currency_code", "USD")
                            .toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            return list;
        }

        /** Answers the purchase flow through listener; unpaid: the user cancels. */
        default void launchBillingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
            listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
        }
    }

    /** The store of the app: nothing is ever paid. */
    public static final Store UNPAID = new Store() {};

    private static volatile Store store = UNPAID;

    /** Installs the store every client answers from; null puts back UNPAID. */
    public static void setStore(Store newStore) {
        store = newStore != null ? newStore : UNPAID;
    }

    public static Store getStore() {
        return store;
    }

    static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return disconnected();
        return store.isFeatureSupported(feature);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), store.querySkuDetails(params));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        store.launchBillingFlow(params, purchasesUpdatedListener);
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(listener);
        }
    }
}

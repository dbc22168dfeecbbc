package com.quavidex.aegis.ui.login;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.att.callprotect.R;
import com.quavidex.aegis.integration.PreloadRequestReceiverTest;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.ServerTest;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * For a line signed in to Basic: the Plus upgrade (PlusLoginActivity, started through the
 * manifest) agrees to the Plus terms and buys through Play. The Play stand-in answers unpaid (the
 * user's cancel); the stores this test installs answer a Play error, or pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusPurchaseTest extends ServerTest {
    /** A store that pays: every purchase succeeds with the token "paid-token". */
    public static final BillingClient.Store PAID = new BillingClient.Store() {
        @Override
        public void launchBillingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
            try {
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                        Collections.singletonList(new Purchase("{\"purchaseToken\":\"paid-token\"}", "")));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
    };

    /** The Play stand-in's unpaid answer, noting that the purchase reached it. */
    public static BillingClient.Store unpaidNoting(AtomicBoolean launched) {
        return new BillingClient.Store() {
            @Override
            public void launchBillingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
                launched.set(true);
                BillingClient.UNPAID.launchBillingFlow(params, listener);
            }
        };
    }

    @After
    public void unpaid() {
        BillingClient.setStore(null);
    }

    @Test
    public void anUnpaidPurchaseSubscribesNothingAndAPaidOneMakesTheLinePlus() throws Exception {
        AppHost.signInToBasic(server);
        Activity upgrade = Robolectric.buildActivity(PlusLoginActivity.class).setup().visible().get();
        // the user reads the terms: their link comes with the details the purchase sends
        assertTrue(runUntil(() -> upgrade.findViewById(R.id.btn_agree) != null && upgrade.findViewById(R.id.btn_agree).isEnabled()
                && upgrade.findViewById(R.id.terms_and_conditions).hasOnClickListeners()));

        AtomicBoolean launched = new AtomicBoolean();
        BillingClient.setStore(unpaidNoting(launched));
        upgrade.findViewById(R.id.btn_agree).performClick();
        assertTrue(runUntil(launched::get));
        ShadowLooper.idleMainLooper();
        assertNull(upgrade.findViewById(R.id.next_btn));
        assertEquals("Basic", server.tier(server.line()));
        // the unpaid store's answer is the user's cancel, which shows no Play error; a Play error does
        assertNull(ShadowToast.getLatestToast());
        BillingClient.setStore(new BillingClient.Store() {
            @Override
            public void launchBillingFlow(BillingFlowParams params, PurchasesUpdatedListener listener) {
                listener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), null);
            }
        });
        upgrade.findViewById(R.id.btn_agree).performClick();
        assertTrue(runUntil(() -> ShadowToast.getLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("code 6"));

        BillingClient.setStore(PAID);
        upgrade.findViewById(R.id.btn_agree).performClick();
        // the ad-consent step of the upgrade, then the subscription with the receipt
        assertTrue(runUntil(() -> upgrade.findViewById(R.id.next_btn) != null));
        upgrade.findViewById(R.id.next_btn).performClick();
        assertTrue(runUntil(() -> "Premium".equals(server.tier(server.line()))));
        assertTrue(server.receipts(server.line()).toString().contains("paid-token"));
        assertTrue(runUntil(upgrade::isFinishing));
        // a preloaded app asking for the login status now hears PREMIUM
        assertEquals("PREMIUM", PreloadRequestReceiverTest.askLoginStatus());
    }
}

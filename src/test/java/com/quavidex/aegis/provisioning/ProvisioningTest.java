/*
 * Drives the provisioning flow end to end under Robolectric. Each test prepares the line on the
 * server inherited from ServerTest, signs in or launches through AppHost, clicks real views, and
 * then checks both the fragment on screen and what the server recorded. The static helpers do
 * three jobs shared by the tests: finding the visible fragment, waiting for the presenter's state
 * to reach a destination, and running one launch through consent to read the ineligibility text.
 * Billing is global state set through BillingClient.setStore, so the @After method resets it after
 * every test. The last test calls the plan mapper directly and needs no server or activity.
 */
package com.quavidex.aegis.provisioning;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.att.callprotect.R;
import com.quavidex.aegis.model.ServicePlans;
import com.quavidex.aegis.model.mapper.ServicePlansMapper;
import com.quavidex.aegis.ui.HomeScreenActivity;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.common.SubscriptionUpdateActivity;
import com.quavidex.aegis.ui.login.PlusPurchaseTest;
import com.quavidex.api.aegis.data.dto.EligibilityDTO;
import com.quavidex.api.aegis.data.dto.ServicePlanItemDTO;
import com.quavidex.api.aegis.data.dto.ServiceTierInfoDTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static host.AppHost.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After the launcher signs in against the stand-in server, the provisioning
 * screens subscribe the line to Basic with its terms and offer Plus (bought through Play, whose
 * stand-in answers unpaid and a test's store pays), ask for the ad consent on the next launch, or
 * show why the line is not eligible (a second launch reads the reason anew); changed terms return
 * their result only when accepted, and the main screen posts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest extends ServerTest {
    /**
     * Returns the last visible fragment in the support fragment manager's list, or null when none
     * is visible. Callers compare the result with instanceof, which is simply false on null, so a
     * wait keeps going until a fragment shows.
     */
    private static Fragment shown(FragmentActivity screen) {
        Fragment last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) last = f;
        }
        return last;
    }

    /** Whether the launcher's provisioning goes on home (the retirement notice keeps it from routing there). */
    private static boolean goesHome(FragmentActivity launcher) throws InterruptedException {
        // ViewModelProvider on the launcher returns the instance already stored for that activity
        // under this class, if there is one, so this reads the live provisioning state rather than
        // a fresh presenter's.
        OemRequestPresenter provisioning = new ViewModelProvider(launcher).get(OemRequestPresenter.class);
        return runUntil(() -> provisioning.getUiState().getValue() instanceof ProvisioningController.ProvisioningState.DestinationState);
    }

    /** A launch that goes on from the consent screen; the ineligibility reason it shows. */
    private static String reasonShownByALaunch() throws InterruptedException {
        // Each call starts a new launch, so the ineligible screen is built from whatever reason
        // the server holds at that moment.
        FragmentActivity screen = (FragmentActivity) AppHost.launchToConsent();
        screen.findViewById(R.id.marketing_pg1_btn_next).performClick();
        // Waits for the ineligible fragment before reading its view; requireView would throw if
        // the fragment had no view yet.
        assertTrue(runUntil(() -> shown(screen) instanceof IneligibleFragment));
        return ((TextView) shown(screen).requireView().findViewById(R.id.ineligibleDescription)).getText().toString();
    }

    /**
     * Runs after each test so a store set by one test cannot carry into the next; null restores
     * the default unpaid answer.
     */
    @After
    public void unpaid() {
        BillingClient.setStore(null);
    }

    @Test
    public void basicSubscribesAndStoresTheAcceptedTerms() throws Exception {
        AppHost.signInToBasic(server);
        // Terms id 101 is the one checked after a Basic sign-in; the Plus flow below looks for 102
        // instead.
        assertTrue(server.acceptedTerms(server.line()).contains("101"));
        assertEquals("Basic", server.tier(server.line()));
    }

    @Test
    public void aCarriersBasicLineMayTakePlusAndGoesOnWithBasic() throws Exception {
        // The tier is set before sign-in, so the upsell appears for a line the server already
        // holds at Basic.
        server.setTier(server.line(), "Basic");
        FragmentActivity launcher = (FragmentActivity) AppHost.signInToBasic(server);
        assertTrue(runUntil(() -> shown(launcher) instanceof ProvisioningUpsellFragment));
        // Ticking the Basic box and then continuing keeps the line on Basic. goesHome then waits
        // for a destination state, and the tier must be unchanged.
        launcher.findViewById(R.id.basicCheckbox).performClick();
        launcher.findViewById(R.id.continuebtn).performClick();
        assertTrue(goesHome(launcher));
        assertEquals("Basic", server.tier(server.line()));
    }

    @Test
    public void thePlusChoiceAcceptsThePlusTermsAndBuysThroughPlay() throws Exception {
        server.setTier(server.line(), "Basic");
        FragmentActivity launcher = (FragmentActivity) AppHost.signInToBasic(server);
        // Waits until the continue button is enabled as well as until the upsell is visible,
        // before any click is made.
        assertTrue(runUntil(() -> shown(launcher) instanceof ProvisioningUpsellFragment && launcher.findViewById(R.id.continuebtn).isEnabled()));
        AtomicBoolean launched = new AtomicBoolean();
        // This store answers unpaid and sets the flag when a purchase flow is launched, which is
        // how the test sees that the Play flow was reached.
        BillingClient.setStore(PlusPurchaseTest.unpaidNoting(launched));
        // Plus is the screen's first choice
        launcher.findViewById(R.id.continuebtn).performClick();
        assertTrue(runUntil(launched::get));
        // The Plus terms (102) are stored even though the purchase was not paid, and the tier
        // stays Basic.
        assertTrue(server.acceptedTerms(server.line()).contains("102"));
        assertEquals("Basic", server.tier(server.line()));

        // A second click with a paying store completes the purchase. The server then reports the
        // tier as Premium and keeps a receipt carrying the purchase token.
        BillingClient.setStore(PlusPurchaseTest.PAID);
        launcher.findViewById(R.id.continuebtn).performClick();
        assertTrue(runUntil(() -> "Premium".equals(server.tier(server.line()))));
        assertTrue(server.receipts(server.line()).toString().contains("paid-token"));
        assertTrue(goesHome(launcher));
    }

    @Test
    public void theNextLaunchAsksForTheAdConsentAndPostsIt() throws Exception {
        AppHost.signInToBasic(server);

        // A second HomeScreenActivity after sign-in acts as the next launch. It shows the consent
        // fragment, and its next button posts the consent to the server.
        FragmentActivity again = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertTrue(runUntil(() -> shown(again) instanceof EraFragment));
        again.findViewById(R.id.next_btn).performClick();
        assertTrue(runUntil(() -> server.consent(server.line()).equals("Accepted")));
    }

    @Test
    public void anIneligibleLineSeesTheIneligibleScreenWithItsReason() throws Exception {
        server.setIneligible(server.line(), "RSN-1038", "not eligible");
        // Each reason code has its own string resource, so the expected text is read from
        // resources rather than written out.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ineligibility_reason_1038_description), reasonShownByALaunch());

        // a second launch reads the server's new reason, not the first launch's
        server.setIneligible(server.line(), "RSN-1002", "not eligible");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ineligibility_reason_1002_description), reasonShownByALaunch());
    }

    @Test
    public void changedTermsReturnTheirResultOnlyWhenAccepted() throws Exception {
        AppHost.signInToBasic(server);
        FragmentActivity accepted = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        assertTrue(runUntil(() -> accepted.findViewById(R.id.btn_agree).isEnabled()));
        accepted.findViewById(R.id.btn_agree).performClick();
        assertEquals(9003, shadowOf(accepted).getResultCode());
        assertNotNull(shadowOf(accepted).getResultIntent().getSerializableExtra("terms_accepted_data"));
        // the main screen that asked for them posts them to the server
        String post = "POST /cloud/v3/carriers/att/ctns/" + server.line() + "/subscription/terms_and_conditions 204";
        int posted = Collections.frequency(server.requestLog(), post);
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Calls onActivityResult directly with request code 6006 and the accepted screen's result,
        // as if the main screen had started the terms screen and got 9003 back.
        main.onActivityResult(6006, 9003, shadowOf(accepted).getResultIntent());
        assertTrue(runUntil(() -> Collections.frequency(server.requestLog(), post) > posted));

        FragmentActivity declined = Robolectric.buildActivity(SubscriptionUpdateActivity.class).setup().get();
        assertTrue(runUntil(() -> declined.findViewById(R.id.btn_cancel).isEnabled()));
        declined.findViewById(R.id.btn_cancel).performClick();
        // Cancelling must not return 9003, the code that carries the accepted terms.
        assertNotEquals(9003, shadowOf(declined).getResultCode());
    }

    @Test
    public void aPlanWithoutTierInfoIsListedWithNoTierBesideTheBasicPlan() {
        // The EXTRA plan has no tier info and no terms id; the BASIC plan has both.
        ServicePlans plans = new ServicePlansMapper().toServicePlans(new EligibilityDTO(true, Arrays.asList(
                new ServicePlanItemDTO("EXTRA", null, false, null, null),
                new ServicePlanItemDTO("BASIC", new ServiceTierInfoDTO(ServiceTierInfoDTO.ServiceTier.BASIC), false, "tc-basic", null))));
        assertTrue(plans.isBasicEligible());
        // Both plans are kept. The one without tier info is not dropped; it comes first, with a
        // null tier in its pair.
        assertEquals(2, plans.getAvailableTiers().size());
        assertNull(plans.getAvailableTiers().get(0).first);
    }
}

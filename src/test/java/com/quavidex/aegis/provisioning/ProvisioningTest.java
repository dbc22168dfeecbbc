package com.quavidex.aegis.provisioning;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.att.callprotect.R;
import com.quavidex.aegis.ui.HomeScreenActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import host.AppHost;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 4 to 6: after the launcher signs in against the stand-in server, the provisioning screens
 * subscribe the line to Basic with its terms, ask for the ad consent on the next launch, or show why
 * the line is not eligible.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningTest {
    private static int port;
    private StandInServer server;
    private final Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();

    @BeforeClass
    public static void pointAtServer() {
        port = AppHost.pointAppAtServer();
    }

    @AfterClass
    public static void forgetServer() {
        System.clearProperty("aegis.server");
    }

    @Before
    public void startServer() {
        server = StandInServer.start(port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the app's background work until the condition holds. */
    private boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int round = 0; round < 100; round++) {
            if (condition.getAsBoolean()) return true;
            AppHost.answerNetworkRequests(network, answered);
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        return condition.getAsBoolean();
    }

    private static Fragment shown(FragmentActivity screen) {
        Fragment last = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) last = f;
        }
        return last;
    }

    private FragmentActivity signIn() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.giveMobileData(app.getSystemService(ConnectivityManager.class));
        FragmentActivity screen = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        runUntil(() -> shown(screen) instanceof MarketingFragment);
        return screen;
    }

    @Test
    public void basicSubscribesAndStoresTheAcceptedTerms() throws Exception {
        FragmentActivity screen = signIn();
        screen.findViewById(R.id.marketing_pg1_btn_next).performClick();
        assertTrue(runUntil(() -> server.acceptedTerms(server.line()).contains("101")));
        assertEquals("Basic", server.tier(server.line()));
    }

    @Test
    public void theNextLaunchAsksForTheAdConsentAndPostsIt() throws Exception {
        signIn().findViewById(R.id.marketing_pg1_btn_next).performClick();
        runUntil(() -> server.acceptedTerms(server.line()).contains("101"));

        FragmentActivity again = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        assertTrue(runUntil(() -> shown(again) instanceof EraFragment));
        again.findViewById(R.id.next_btn).performClick();
        assertTrue(runUntil(() -> server.consent(server.line()).equals("Accepted")));
    }

    @Test
    public void anIneligibleLineSeesTheIneligibleScreenWithItsReason() throws Exception {
        server.setIneligible(server.line(), "RSN-1038", "not eligible");
        FragmentActivity screen = signIn();
        screen.findViewById(R.id.marketing_pg1_btn_next).performClick();
        assertTrue(runUntil(() -> shown(screen) instanceof IneligibleFragment));
        assertEquals(screen.getString(R.string.ineligibility_reason_1038_description),
                ((TextView) shown(screen).requireView().findViewById(R.id.ineligibleDescription)).getText().toString());
    }
}

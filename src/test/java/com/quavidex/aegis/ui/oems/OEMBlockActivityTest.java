/*
 * Starts OEMBlockActivity with a number in its intent extra and checks what the app does with it.
 * For a signed-in line, the number joins the server's deny list and a result broadcast reports
 * success, while a number that cannot be read broadcasts a failure carrying that number. Before
 * sign-in, the activity starts the home screen carrying the request instead.
 */
package com.quavidex.aegis.ui.oems;

import android.app.Application;
import android.content.Intent;

import com.quavidex.aegis.ui.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AppHost;
import host.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A block request from the phone's own app, for a signed-in line (an unreadable number
 * fails) and before set-up.
 */
@RunWith(RobolectricTestRunner.class)
public class OEMBlockActivityTest extends ServerTest {
    @Test
    public void blockRequestOfASignedInLineBlocksAndBroadcastsTheResult() throws Exception {
        AppHost.signInToBasic(server);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(OEMBlockActivity.class, new Intent(app, OEMBlockActivity.class)
                .putExtra("HIYA_BLOCK_NUMBER_KEY", "2065550100")).setup();
        // Blocking reaches the server asynchronously, so the test polls the deny list.
        assertTrue(AppHost.runUntil(() -> server.denyList(server.line()).toString().contains("2065550100")));
        // A one-element array lets the lambda store the broadcast it finds.
        Intent[] result = new Intent[1];
        assertTrue(AppHost.runUntil(() -> {
            // Scans every recorded broadcast and keeps the last one with the result action. Each
            // poll repeats the full scan.
            for (Intent sent : shadowOf(app).getBroadcastIntents()) {
                if ("com.quavidex.oem.ACTION_RESULT".equals(sent.getAction())) result[0] = sent;
            }
            return result[0] != null;
        }));
        assertEquals("SUCCESS", result[0].getStringExtra("RESULT"));

        // a number that cannot be read fails, and the result names it
        Robolectric.buildActivity(OEMBlockActivity.class, new Intent(app, OEMBlockActivity.class)
                .putExtra("HIYA_BLOCK_NUMBER_KEY", "555-CALL")).setup();
        // The failure is read from the last broadcast without waiting. It must therefore already
        // be sent once setup returns.
        Intent failure = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("FAILURE", failure.getStringExtra("RESULT"));
        assertEquals("555-CALL", failure.getStringExtra("NUMBER"));
    }

    @Test
    public void blockRequestBeforeSetUpRoutesToProvisioningWithTheRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(OEMBlockActivity.class, new Intent(app, OEMBlockActivity.class)
                .putExtra("HIYA_BLOCK_NUMBER_KEY", "2065550100")).setup();

        Intent provisioning = null;
        // Drains every started activity and keeps the last one carrying the request extra. Other
        // starts during setup are skipped.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.hasExtra("oem_request_action")) provisioning = started;
        }
        assertNotNull(provisioning);
        assertEquals(HomeScreenActivity.class.getName(), provisioning.getComponent().getClassName());
        assertEquals("oem_block_request", provisioning.getStringExtra("oem_request_action"));
        // The ten digits sent in must come back as "+12065550100", with the leading plus and
        // country code 1.
        assertEquals("+12065550100", provisioning.getStringExtra("oem_request_phone_number"));
    }
}

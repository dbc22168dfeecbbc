package com.quavidex.aegis.ui.oems;

import android.app.Application;
import android.content.Intent;

import com.quavidex.aegis.ui.HomeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: a block request from the phone's own app, before the user has set up blocking. */
@RunWith(RobolectricTestRunner.class)
public class OEMBlockActivityTest {
    @Test
    public void blockRequestBeforeSetUpRoutesToProvisioningWithTheRequest() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(OEMBlockActivity.class, new Intent(app, OEMBlockActivity.class)
                .putExtra("HIYA_BLOCK_NUMBER_KEY", "2065550100")).setup();

        Intent provisioning = null;
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (started.hasExtra("oem_request_action")) provisioning = started;
        }
        assertNotNull(provisioning);
        assertEquals(HomeScreenActivity.class.getName(), provisioning.getComponent().getClassName());
        assertEquals("oem_block_request", provisioning.getStringExtra("oem_request_action"));
        assertEquals("+12065550100", provisioning.getStringExtra("oem_request_phone_number"));
    }
}

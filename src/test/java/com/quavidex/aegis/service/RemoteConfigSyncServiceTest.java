package com.quavidex.aegis.service;

import android.app.job.JobParameters;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.ServerTest;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The config job the Application schedules (9001) passes its ping of the server, fetches
 * and activates the server's values, and the app then reads them. The host gives the device's
 * /system/bin/ping (.ci/run links it).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigSyncServiceTest extends ServerTest {
    @Test
    public void theConfigJobFetchesTheServersValuesForTheApp() throws Exception {
        String link = server.baseUrl() + "/files/do-not-sell-2.html";
        server.setRemoteConfig("do_not_sell_url", link);
        RemoteConfigSyncService job = Robolectric.buildService(RemoteConfigSyncService.class).create().get();
        assertNotEquals(link, job.remoteConfig.getString("do_not_sell_url"));

        assertTrue(job.onStartJob(new JobParameters(null, null, 9001, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null)));
        assertTrue(runUntil(() -> shadowOf(job).getIsJobFinished()));
        assertEquals(link, job.remoteConfig.getString("do_not_sell_url"));
    }
}

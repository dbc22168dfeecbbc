/*
 * Checks that CleanCacheService empties the caller-ID cache. ProfileCacheDownloadService first
 * stores a spam profile that StandInServer serves, and a lookup finds it. After the clean job
 * runs, the same lookup returns null. The test reuses the setup, job and lookup helpers of
 * ProfileCacheDownloadServiceTest.
 */
package com.quavidex.client.callerid.job.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/**
 * The clean-cache job removes the spam and fraud caller ids the profile-cache job stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobTestApplication.class)
public class CleanCacheServiceTest {
  private StandInServer server;

  @Before
  public void setUp() {
    // Port 0 lets the server take a free port, and its base URL goes into aegis.server, which the
    // app's endpoint map follows.
    server = StandInServer.start(0);
    System.setProperty("aegis.server", server.baseUrl());
  }

  @After
  public void tearDown() {
    System.clearProperty("aegis.server");
    server.stop();
  }

  @Test
  public void cleanRemovesStoredSpamCallerIds() throws Exception {
    server.addProfile("1/2065550177", "~SPAM_CALLER", "SPAM");
    server.addTranslation("SPAM_CALLER", "Spam caller");
    Context context = RuntimeEnvironment.getApplication();
    ProfileCacheDownloadServiceTest.enableCallerIdCache(context);
    ProfileCacheDownloadServiceTest.online(context);
    ProfileCacheDownloadServiceTest.signedIn(context, server);
    ProfileCacheDownloadServiceTest.runJob(Robolectric.buildService(ProfileCacheDownloadService.class).create().get(), 123);
    // The profile must be present before cleaning, or the null below would prove nothing.
    assertNotNull(ProfileCacheDownloadServiceTest.lookup(context, "+12065550177"));

    ProfileCacheDownloadServiceTest.runJob(Robolectric.buildService(CleanCacheService.class).create().get(), 124);

    assertNull(ProfileCacheDownloadServiceTest.lookup(context, "+12065550177"));
  }
}

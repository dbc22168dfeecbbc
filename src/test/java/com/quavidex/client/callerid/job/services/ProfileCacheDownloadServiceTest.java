/*
 * Runs ProfileCacheDownloadService against StandInServer and checks that a downloaded spam profile
 * can be looked up with its translated display name. Before runJob, each test sets three things
 * with the static helpers: the cache switch is turned on, the network is online and validated, and
 * an access token is saved. CleanCacheServiceTest uses the same helpers. runJob starts a service
 * and waits for it to finish. lookup reads the cache through the DAO that JobComponent injects.
 */
package com.quavidex.client.callerid.job.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.PersistableBundle;

import app.cache.di.CacheSharedPreferencesProvider;
import app.cache.di.GsonFactory;
import app.di.factory.SharedPreferencesProvider;
import app.prefs.TokenStorage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.quavidex.client.callerid.job.di.JobComponent;
import com.quavidex.client.callerid.prefs.CallerIdPreferences;
import com.quavidex.client.model.CallerId;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import standin.server.StandInServer;

/**
 * The profile-cache job fetches the cache keys, downloads both line files and stores
 * profiles and translations; a later lookup through the same component finds the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = JobTestApplication.class)
public class ProfileCacheDownloadServiceTest {
  private StandInServer server;

  @Before
  public void setUp() {
    server = StandInServer.start(0);
    System.setProperty("aegis.server", server.baseUrl());
  }

  @After
  public void tearDown() {
    System.clearProperty("aegis.server");
    server.stop();
  }

  /** Runs the service as the system would, and waits until it calls jobFinished. */
  static void runJob(JobService service, int jobId) throws InterruptedException {
    // Only the job id and an empty extras bundle are given; the other arguments are null, zero or
    // false.
    JobParameters params = new JobParameters(null, null, jobId, new PersistableBundle(), null, null, 0,
        false, false, false, null, null, null);
    // onStartJob must return true, meaning the work goes on in the background. The loop then polls
    // every 50 ms, for up to 60 seconds, until the shadow records jobFinished.
    assertTrue(service.onStartJob(params));
    long end = System.currentTimeMillis() + 60_000;
    while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
      Thread.sleep(50);
    }
    // If the deadline passed first, the test fails here rather than reading a half-filled cache.
    assertTrue("job did not finish", shadowOf(service).getIsJobFinished());
  }

  /** A validated network with internet, which OfflineInterceptor asks for before each call. */
  static void online(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
  }

  /** The user has signed in: the sign-in job keeps the access token in TokenStorage. */
  static void signedIn(Context context, StandInServer server) throws Exception {
    // Posts a grant to the server's token endpoint and keeps the accessToken field of its JSON
    // answer.
    RequestBody grant = RequestBody.create("{\"grants\":[{\"type\":\"HiyaJWSGrant\",\"jws\":\"e30.e30.c2ln\"}]}", MediaType.get("application/json"));
    try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/auth/v2/auth/token").post(grant).build()).execute()) {
      String token = new Gson().fromJson(r.body().string(), JsonObject.class).get("accessToken").getAsString();
      TokenStorage tokenStorage = new TokenStorage(SharedPreferencesProvider.provideSharedPreferences(context));
      tokenStorage.saveAuthToken(token);
      // The expiry is set one hour ahead (3,600,000 ms), so the token is not already expired when
      // the job reads it.
      tokenStorage.saveTokenExpiry(System.currentTimeMillis() + 3_600_000L);
    }
  }

  /** The caller-ID cache switch, stored where applySpec stores it. */
  static void enableCallerIdCache(Context context) {
    // Writes to the cache preferences rather than the default ones, using the Gson the cache
    // module provides.
    new CallerIdPreferences(new CacheSharedPreferencesProvider().getCachePreferences(context), GsonFactory.provideGson())
        .setCallerIdCacheEnabled(true);
  }

  /**
   * Looks up a number in E.164 form for region US and returns the cached CallerId. It returns null
   * when nothing is stored, as CleanCacheServiceTest expects after cleaning.
   */
  static CallerId lookup(Context context, String phone) {
    // The created CleanCacheService serves only as an injection target. injectCleanCacheService
    // fills its callerIdDao from a fresh JobComponent.
    CleanCacheService holder = Robolectric.buildService(CleanCacheService.class).create().get();
    JobComponent.Factory.create(context).injectCleanCacheService(holder);
    // Off the main thread, as the app's callers subscribe (Room refuses main-thread reads).
    return holder.callerIdDao.getCallerId(phone, "US").subscribeOn(Schedulers.io()).blockingGet();
  }

  @Test
  public void downloadStoresProfilesAndTranslationsThatALookupFinds() throws Exception {
    // The profile key "1/2065550199" is in calling-code/national form, the form PhoneNormalizer
    // gives for +12065550199. Its name is the translation key ~SPAM_CALLER. The expected display
    // name therefore shows that profile and translation were both stored and joined.
    server.addProfile("1/2065550199", "~SPAM_CALLER", "SPAM");
    server.addTranslation("SPAM_CALLER", "Spam caller");
    Context context = RuntimeEnvironment.getApplication();
    enableCallerIdCache(context);
    online(context);
    signedIn(context, server);

    runJob(Robolectric.buildService(ProfileCacheDownloadService.class).create().get(), 123);

    CallerId callerId = lookup(context, "+12065550199");
    assertEquals("Spam caller", callerId.getDisplayName());
  }
}

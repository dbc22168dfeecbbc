/*
 * Checks the repost path end to end. PhoneEventSender stores each queued event through
 * StoredRequestRepository and schedules a job. StoredRequestUploadService then posts the stored
 * requests to the server's events endpoint. setUp brings the device online, starts StandInServer
 * and saves an access token. It then wires repository, Gson and sender by hand through the
 * factories the screen component uses. One test checks that a successful upload empties the store.
 * The other checks that a 400 answer drops a request, while an unreachable server keeps it with
 * its retry count raised.
 */
package com.quavidex.client.repost.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.api.config.ApiConfig;
import app.api.config.ComponentProvider;
import app.api.config.ProductInfoProvider;
import app.di.factory.SharedPreferencesProvider;
import app.factory.MetadataFactory;
import app.factory.PhoneEventSender;
import app.factory.RawPhoneNumberFactory;
import app.prefs.TokenStorage;
import app.repost.di.GsonFactory;
import app.repost.di.GsonModule;
import app.repost.di.RepostDatabaseFactory;
import app.repost.di.RepostDatabaseStoreFactory;
import app.repost.di.RepostModule;
import app.repost.job.RepostJobFactory;
import app.repost.storage.RepostStoreFactory;
import app.repost.storage.StoredRequestRepository;

import com.google.gson.Gson;
import com.quavidex.aegis.integration.ServiceEndPointProvider;
import com.quavidex.api.data.dto.ingestion.EventProfile;
import com.quavidex.api.di.provider.data.HiyaApiType;
import com.quavidex.api.di.provider.data.HiyaServiceEndpointInfo;
import com.quavidex.client.repost.data.ModelProvider;
import com.quavidex.client.repost.data.StoredRequest;

import java.util.List;
import java.util.Map;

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

import sdk.core.common.app.provider.AppProvider;
import standin.server.StandInServer;

/** Events queued by PhoneEventSender are stored, and the repost job uploads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoredRequestUploadServiceTest.HostApp.class)
public class StoredRequestUploadServiceTest {
    private StandInServer server;
    private Context context;
    /**
     * The same repository the sender writes to, so tests can read what is stored before and after
     * the job.
     */
    private StoredRequestRepository repository;
    private Gson gson;
    private PhoneEventSender sender;

    /** The host application hands the SDK its session as AppProvider asks, with the app's endpoints. */
    public static class HostApp extends Application implements AppProvider {
        @Override
        public ComponentProvider getSession() {
            return new ComponentProvider() {
                @Override
                public ProductInfoProvider getConfig() {
                    return new ProductInfoProvider() {
                        public String getProductName() { return "Hiya-Aegis-Android"; }
                        public String getProductVersion() { return "1.0"; }
                        public String getProductId() { return ""; }
                    };
                }

                @Override
                public ApiConfig getCredentials() {
                    return new ApiConfig() {
                        // Endpoints come from ServiceEndPointProvider, which follows the
                        // aegis.server property that setUp sets.
                        public Map<HiyaApiType, HiyaServiceEndpointInfo> getApiMap() { return new ServiceEndPointProvider().getEndpoints(); }
                        public String getApiKey() { return ""; }
                    };
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The device is online: OfflineInterceptor asks for a validated internet network.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // Port 0 lets the server take a free port, and its base URL is published as aegis.server
        // for the endpoint map.
        server = StandInServer.start(0);
        System.setProperty("aegis.server", server.baseUrl());
        // The user has signed in: the sign-in job keeps the access token in TokenStorage.
        RequestBody grant = RequestBody.create("{\"grants\":[{\"type\":\"HiyaJWSGrant\",\"jws\":\"e30.e30.c2ln\"}]}", MediaType.get("application/json"));
        // The token is issued by the same server that later receives the uploads. No expiry is
        // stored here, unlike the signedIn helper of ProfileCacheDownloadServiceTest.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/auth/v2/auth/token").post(grant).build()).execute()) {
            String token = new Gson().fromJson(r.body().string(), com.google.gson.JsonObject.class).get("accessToken").getAsString();
            new TokenStorage(SharedPreferencesProvider.provideSharedPreferences(context)).saveAuthToken(token);
        }
        // Joined as the screen component joins them.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        RepostModule repostModule = new RepostModule(context);
        // The repository is built once and handed to the sender through a supplier, so both use
        // the same store.
        repository = RepostStoreFactory.create(RepostDatabaseStoreFactory.create(repostModule, RepostDatabaseFactory.create(repostModule)), ModelProvider.getInstance()).get();
        gson = GsonFactory.create(new GsonModule()).get();
        // The sender's job factory reaches the system JobScheduler, which is where the first test
        // finds the pending upload job.
        sender = RawPhoneNumberFactory.create(RepostJobFactory.create(() -> context, () -> jobScheduler), MetadataFactory.create(() -> repository), () -> gson).get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("aegis.server");
    }

    private void queue(String json) {
        // blockingAwait returns only once the event is stored, so a count taken right after queue
        // sees it.
        sender.sendPhoneEvent(gson.fromJson(json, EventProfile.class)).blockingAwait();
    }

    /** Runs the repost job as JobScheduler would, and waits until it has finished. */
    private List<StoredRequest> runUploadJob() throws Exception {
        StoredRequestUploadService service = Robolectric.buildService(StoredRequestUploadService.class).create().get();
        // Unsafe.allocateInstance creates a JobParameters without running any constructor, so
        // every field holds its default: null, 0 or false.
        java.lang.reflect.Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        JobParameters params = (JobParameters) ((sun.misc.Unsafe) f.get(null)).allocateInstance(JobParameters.class);
        // onStartJob must return true, meaning the work continues in the background. The loop
        // polls every 100 ms, for up to 20 seconds, until jobFinished is recorded.
        assertTrue(service.onStartJob(params));
        long end = System.currentTimeMillis() + 20000;
        while (!shadowOf(service).getIsJobFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue("job finished", shadowOf(service).getIsJobFinished());
        // Returns what is still stored after the job; an empty list means each request was
        // uploaded or dropped.
        return repository.getAllRequests().blockingGet();
    }

    @Test
    public void queuedEventIsStoredThenUploadedAndDeleted() throws Exception {
        queue("{\"eventProfileEvent\":{\"type\":\"Call\",\"phone\":{\"phone\":\"+12065550100\"}}}");

        // Queuing stores exactly one request and schedules the upload job, whose id must be 121.
        assertEquals(1, repository.getAllRequests().blockingGet().size());
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(121, jobScheduler.getAllPendingJobs().get(0).getId());

        // After a successful upload nothing is left. The server must hold one events upload
        // containing the number. The request log is the failure message, so a failure shows what
        // the server received.
        assertEquals(0, runUploadJob().size());
        assertEquals(server.requestLog().toString(), 1, server.uploads("events").size());
        assertTrue(server.uploads("events").get(0).contains("+12065550100"));
    }

    @Test
    public void badRequestAnswerDropsTheRequestOtherFailuresKeepIt() throws Exception {
        // The server answers 400 to an empty event, and the job deletes that request instead of
        // keeping it for retry.
        queue("{}");
        assertEquals(0, runUploadJob().size());
        assertTrue(server.requestLog().toString(), server.requestLog().contains("POST /ingestion/v2/phone_numbers/events 400"));

        queue("{\"eventProfileEvent\":{\"type\":\"Call\",\"phone\":{\"phone\":\"+12065550100\"}}}");
        // With the server stopped the upload gets no answer. The request stays, and its retry
        // count is 1 after this single failed run.
        server.stop();
        List<StoredRequest> left = runUploadJob();
        assertEquals(1, left.size());
        assertEquals(1, left.get(0).getRetryCount());
    }
}

/*
 * Each test queues data messages on the server for the device's Firebase token. It then waits
 * through runUntil on the NotificationManager shadow, on the activities started, or on the
 * server's lists. The "type" field selects the kind of message, and "call_action", "subtype" or
 * "action" selects the variant. Sign-in through AppHost comes first wherever a line must be
 * onboarded; one test queues messages before signing in to check the gate.
 */
package com.quavidex.aegis.pushnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quavidex.aegis.ui.MainScreenActivity;
import com.quavidex.aegis.ui.submitreport.ReportActivity;
import com.quavidex.aegis.ui.ReportSpamTextActivity;
import com.quavidex.aegis.ui.common.SubscriptionUpdateActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.di.factory.SharedPreferencesProvider;
import app.prefs.TokenStorage;
import host.AppHost;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import host.ServerTest;

import static host.AppHost.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messaging stand-in delivers the server's push messages; for a line signed in
 * to Basic a blocked-call event shows its notification, whose report action opens the report screen
 * for the caller, whose block action reaches the deny list, and an unblock action the allow list; a
 * marketing message shows on its channel; before onboarding a call event shows nothing, after it a
 * trial client action shows the offer; a plan-change client action makes the open screen check the
 * line's plan and ask for the new plan's terms; the main screen registers the push token with the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServerTest {
    @Test
    public void aCallEventShowsItsNotificationWhoseActionsReportAndBlockTheCaller() throws Exception {
        AppHost.signInToBasic(server);
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The block-and-report call action gives the notification two actions: the first opens the
        // report screen and the second blocks the caller.
        server.queuePushMessage(FirebaseMessaging.getInstance().getToken().getResult(), Map.of(
                "type", "CallEventNotification", "title", "Suspected telemarketer", "caller_ctn", "+12065550177",
                "message", "Call from a telemarketer", "call_type", "FLAGGED", "call_action", "CP_CATEGORY_BLOCK_REPORT"));
        assertTrue(runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));

        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        shown.actions[0].actionIntent.send();
        // The phone extra keeps the caller number exactly as it was sent, including its +1.
        Intent report = AppHost.lastStarted();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("+12065550177", report.getStringExtra("REPORT_ACTIVITY_PHONE"));
        shown.actions[1].actionIntent.send();
        // The check matches only the national digits, so it passes whether or not the server keeps
        // the +1.
        assertTrue(runUntil(() -> server.denyList(server.line()).toString().contains("2065550177")));

        server.queuePushMessage(FirebaseMessaging.getInstance().getToken().getResult(), Map.of(
                "type", "CallEventNotification", "title", "Blocked call", "caller_ctn", "+12065550178",
                "message", "Call blocked", "call_type", "AUTO", "call_action", "CP_CATEGORY_UNBLOCK"));
        // This notification is looked up by tag and id: the tag is the caller number and the id is
        // 7001, so the unblock action comes from this caller's notification.
        assertTrue(runUntil(() -> shadowOf(notifications).getNotification("+12065550178", 7001) != null));
        shadowOf(notifications).getNotification("+12065550178", 7001).actions[0].actionIntent.send();
        assertTrue(runUntil(() -> server.allowList(server.line()).toString().contains("2065550178")));
    }

    @Test
    public void beforeOnboardingACallEventShowsNothingAndAfterItATrialClientActionShowsTheOffer() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The token is read once, so both messages go to the same registration.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // messages come in order: the marketing one, which is not gated, shows after the call event
        server.queuePushMessage(token, Map.of("type", "CallEventNotification", "title", "Suspected telemarketer",
                "caller_ctn", "+12065550177", "message", "Call from a telemarketer", "call_type", "FLAGGED"));
        server.queuePushMessage(token, Map.of("type", "MarketingPushNotification", "action", "MobileSecurityLaunched",
                "gcm.notification.title", "Protect your phone", "gcm.notification.body", "Try Northwind Shield"));
        assertTrue(runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        // Messages are handled in order, so once the marketing notification shows, the call event
        // has been handled too. Exactly one notification means the call event was dropped before
        // onboarding.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // After sign-in, the trial offer adds a second notification next to the marketing one.
        AppHost.signInToBasic(server);
        server.queuePushMessage(token, Map.of("type", "ClientActionNotification", "subtype", "NispTrialCampaignNotification",
                "title", "Try Plus free", "message", "30 days of Plus", "campaignId", "c1", "version", "v1"));
        assertTrue(runUntil(() -> shadowOf(notifications).getAllNotifications().size() == 2));
    }

    @Test
    public void aPlanChangeClientActionMakesTheOpenScreenAskForTheNewPlansTerms() throws Exception {
        AppHost.signInToBasic(server);
        // the line becomes Plus on the carrier's side
        String token = new TokenStorage(SharedPreferencesProvider.provideSharedPreferences(RuntimeEnvironment.getApplication())).getAuthToken();
        // A plain OkHttp call subscribes the line to the Plus service code with terms 102. The
        // plan changes on the server without the app taking part, so the app's view of the plan is
        // now out of date.
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/cloud/v3/carriers/att/ctns/" + server.line() + "/subscription/subscribe")
                .header("Authorization", "Bearer " + token).post(RequestBody.create("{\"receipt\":\"r1\",\"service_code\":\"CPPLUS\",\"tc_id\":\"102\"}",
                        MediaType.get("application/json"))).build()).execute().close();
        ReportSpamTextActivity screen = Robolectric.buildActivity(ReportSpamTextActivity.class).setup().get();

        // The SubproductUpdate action makes the open screen check the plan. The wait ends when
        // that screen starts SubscriptionUpdateActivity.
        server.queuePushMessage(FirebaseMessaging.getInstance().getToken().getResult(), Map.of("type", "ClientActionNotification", "action", "SubproductUpdate"));
        assertTrue(runUntil(() -> {
            // getNextStartedActivity removes each intent as it returns it, so any other activities
            // started earlier are passed over until the terms screen appears.
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(SubscriptionUpdateActivity.class.getName());
        }));
    }

    @Test
    public void theMainScreenRegistersThePushTokenWithTheServer() throws Exception {
        AppHost.signInToBasic(server);
        Robolectric.buildActivity(MainScreenActivity.class).setup();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // Waits until the server holds, for this line, the same token that FirebaseMessaging hands
        // out.
        assertTrue(runUntil(() -> token.equals(server.pushToken(server.line()))));
    }

    @Test
    public void aMarketingPushShowsOnTheMarketingChannel() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        server.queuePushMessage(FirebaseMessaging.getInstance().getToken().getResult(), Map.of(
                "type", "MarketingPushNotification", "action", "MobileSecurityLaunched",
                "gcm.notification.title", "Protect your phone", "gcm.notification.body", "Try Northwind Shield"));
        assertTrue(runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        // Marketing messages need no sign-in; only the channel of the first notification is
        // checked.
        assertEquals("AegisMarketing", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
    }
}

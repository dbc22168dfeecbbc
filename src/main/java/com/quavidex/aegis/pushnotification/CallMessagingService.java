/*
 * Receives Firebase Cloud Messaging pushes and routes each data payload by its type key. Marketing
 * pushes become a system notification, call-event and client-action pushes are handled only once
 * onboarding is complete and location is enabled, and push-grant payloads go to SnapAuthService.
 * onCreate injects the dependency fields and caches the application object, which client actions
 * use to reach the current screen. When the token changes, onNewToken reports it together with the
 * value from getCarrier.
 */
package com.quavidex.aegis.pushnotification;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.att.callprotect.R;
import com.google.common.base.Strings;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quavidex.aegis.HiyaApplication;
import com.quavidex.aegis.di3.ComponentAccessor;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.AegisService;
import com.quavidex.aegis.manager.SnapAuthService;
import com.quavidex.aegis.model.CallNotification;
import com.quavidex.aegis.model.TrialNotification;
import com.quavidex.aegis.model.mapper.NotificationMapper;
import com.quavidex.aegis.ui.setting.AddMobileSecurityActivity;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Map;
import java.util.NoSuchElementException;

import timber.log.Timber;

/**
 * FCM service.
 * Handles data payloads by their type; marketing pushes are posted as notifications.
 */
public final class CallMessagingService extends FirebaseMessagingService {

    /**
     * Set by the component injection in onCreate. It gates call-event and client-action handling
     * and supplies the number that onNewToken reports.
     */
    AegisPreferences userPreferences;

    AegisService fcmRegistrar;

    CallNotificationComponents notificationDispatcher;

    NotificationMapper callNotificationMapper;

    SnapAuthService pushGrantStore;

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Filled in onCreate from the application context. While it is null, a SubproductUpdate action
     * does nothing.
     */
    HiyaApplication app = null;

    /**
     * On API 26 and later a notification needs an existing channel. Creating a channel whose id
     * already exists keeps a single channel, so repeat calls add nothing. Below API 26 the builder
     * ignores the channel id.
     */
    private void createMarketingChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notifChannel =
                    new NotificationChannel(
                            "AegisMarketing", "AegisMarketing",
                            NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager mNotificationManager =
                    getSystemService(NotificationManager.class);
            mNotificationManager.createNotificationChannel(notifChannel);
        }
    }

    /**
     * Shows the mapped notification only for version v1, and a payload without a version key
     * counts as v1. For example, a missing version is shown, while version v2 is dropped.
     */
    private void handleCallEvent(Map<String, String> data) {
        Timber.d("handleCallEvent");
        CallNotification callNotification = callNotificationMapper.toCallNotification(data);
        boolean isOptedIn = userPreferences.isBlockedCallNotificationsEnabled();
        String version = data.get("version");
        String currentVersion = version == null ? "v1" : version;
        // A null mapping result, or a user with blocked-call notifications switched off, also
        // drops the event without logging.
        if (callNotification != null && isOptedIn && currentVersion.equals("v1")) {
            notificationDispatcher.getDisplayer().showCallNotification(callNotification, getApplicationContext());
        }
    }


    /**
     * Only the SubproductUpdate action is acted on. With no current screen, the terms-accepted
     * flag is set to true; otherwise the current screen starts navigation. Any other action, or a
     * payload with no action key, is only logged.
     */
    private void handleClientAction(Map<String, String> data) {
        Timber.d("handleClientAction");

        if (data.containsKey("action")) {
            if ("SubproductUpdate".equals(data.get("action"))) {
                if (app != null && app.getCurrentScreen() == null) {
                    userPreferences.setTermsAccepted(true);
                } else if (app != null) {
                    app.getCurrentScreen().startNavigation();
                }
            } else {
                Timber.d(
                        new UnsupportedOperationException(),
                        "Got a FCM action we don't support:%s", data.get("action"));
            }
        } else {
            Timber.d(
                    new UnsupportedOperationException(),
                    "Got a ClientActionNotification FCM type but without action.");
        }
    }

    private void handleFcmMessage(RemoteMessage fcmRemoteMessage) {
        Timber.d("handleFCMMessage");
        //we have in FCM data type and actions
        Map<String, String> data = fcmRemoteMessage.getData();
        if (data.containsKey("type")) {
            String type = data.get("type");
            // The call-event and client-action branches also require completed onboarding and
            // enabled location, and a failed check drops the message without logging. The
            // marketing and push-grant branches skip these checks.
            switch (type) {
                case "MarketingPushNotification":
                    Timber.d("handleFCMData: TYPE_MARKETING_PUSH_NOTIFICATION");
                    showMarketingNotification(data, fcmRemoteMessage);
                    break;
                case "ClientActionNotification":
                    Timber.d("handleFCMData: TYPE_CLIENT_ACTION_NOTIFICATION");
                    if (userPreferences.isOnboardingComplete() && userPreferences.isLocationEnabled()) {
                        // Trial campaign pushes are a subtype of client actions and take the trial
                        // path instead of handleClientAction.
                        if ("NispTrialCampaignNotification".equals(data.get("subtype"))) {
                            handleTrialNotification(data);
                        } else {
                            handleClientAction(data);
                        }
                    }
                    break;
                case "CallEventNotification":
                    Timber.d("handleFCMData: TYPE_CALL_EVENT_NOTIFICATION");
                    if (userPreferences.isOnboardingComplete() && userPreferences.isLocationEnabled()) {
                        handleCallEvent(data);
                    }
                    break;
                case "HiyaFCMPushGrantNotification":
                    Timber.d("handleFCMData: TYPE_FCM_PUSH_GRANT_NOTIFICATION");
                    handlePushGrant(data);
                    break;
                default:
                    Timber.d(
                            new UnsupportedOperationException(),
                            "Got a FCM type we don't support:%s", data.get("type"));
                    break;
            }
        } else {
            Timber.d(new IllegalStateException(), "Got a FCM data without type");
        }
    }

    /**
     * A payload without the grant key emits an empty string instead of null.
     */
    private void handlePushGrant(Map<String, String> data) {
        String fcmPushGrant = Strings.nullToEmpty(data.get("hiyaFCMPushGrant"));
        Timber.d("Got SNAP FCM Push Grant");
        pushGrantStore.emitFcmPushGrant(fcmPushGrant);
    }

    /**
     * Creates the channel first and posts only when the message carries a notification part, so a
     * data-only marketing push posts nothing.
     */
    private void showMarketingNotification(Map<String, String> data, RemoteMessage fcmRemoteMessage) {
        createMarketingChannel();

        RemoteMessage.Notification notification = fcmRemoteMessage.getNotification();
        if (notification != null) {
            // Every data pair is copied into the extras attached to the notification.
            Bundle pushExtras = new Bundle();
            for (String key : data.keySet()) {
                pushExtras.putString(key, data.get(key));
            }

            Intent actionIntent = null;
            PendingIntent pendingIntent = null;
            // With no action, or with any action other than MobileSecurityLaunched, pendingIntent
            // stays null and the notification has no tap target.
            if (data.containsKey("action")) {
                //Initial action is intent to mobile security screen activity
                String action = data.get("action");
                switch(action){
                    case "MobileSecurityLaunched":
                        actionIntent = new Intent(this, AddMobileSecurityActivity.class);
                        // NEW_TASK with CLEAR_TASK opens the screen in a fresh task. The builder
                        // then places its declared parent activities beneath it.
                        actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                        stackBuilder.addNextIntentWithParentStack(actionIntent);
                        // Request code 0 is reused for every such push. A mutability flag such as
                        // FLAG_IMMUTABLE is required on API 31 and later.
                        pendingIntent = stackBuilder.getPendingIntent(0,
                                PendingIntent.FLAG_IMMUTABLE);
                        break;
                    default:
                        Timber.d(
                                new UnsupportedOperationException(),
                                "Got a marketing push with an unsupported subtype");

                        break;
                }
            } else {
                Timber.d("no action on push");
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "AegisMarketing");
            mBuilder.setContentTitle(notification.getTitle());
            mBuilder.setContentText(notification.getBody());
            mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentIntent(pendingIntent);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setExtras(pushExtras);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
            // With the fixed id 972, a newer marketing notification replaces the one still shown.
            notificationManager.notify(972, mBuilder.build());
        }
    }

    /**
     * Shows the trial offer only when the mapped version is v1, and other versions are dropped
     * without logging.
     */
    private void handleTrialNotification(Map<String, String> data) {
        Timber.d("handleTrialNotification");
        TrialNotification trialNotification = callNotificationMapper.toTrialNotification(data);
        if (trialNotification.getVersion().equals("v1")) {
            notificationDispatcher.getTrialDisplayer().showTrialOfferNotification(trialNotification, getApplicationContext());
        }
    }

    /**
     * A payload with an empty data map is logged and ignored; all routing happens in
     * handleFcmMessage.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Timber.d("Received an FCM");
        if (remoteMessage.getData().isEmpty()) {
            Timber.d(new IllegalStateException(), "Got a Firebase message with empty data.");
        } else if (!remoteMessage.getData().isEmpty()) {
            handleFcmMessage(remoteMessage);
        }
    }

    @Override
    public void onCreate() {
        // Injection must run first so every dependency field is set before any message or token
        // callback reads it.
        ComponentAccessor.getCallMessagingServiceComponent().inject(this);
        // handleClientAction uses this cast application object to find the current screen.
        app = ((HiyaApplication) getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscriptions.clear();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onNewToken(String fcmToken) {
        Timber.d("new fcmToken received");
        // Skips reporting when injection has not yet set the preferences, or when getCarrier
        // returns null or an empty value.
        if (userPreferences != null) {
            String phoneNumber = userPreferences.getCarrier();
            if (!Strings.isNullOrEmpty(phoneNumber)) {
                // Failures from reportNumber, including an empty result, are logged and not
                // rethrown.
                try {
                    // blockingFirst holds this callback until reportNumber emits its first value
                    // or fails.
                    fcmRegistrar.reportNumber(phoneNumber, fcmToken).blockingFirst();
                } catch (RuntimeException registerException) {
                    Timber.e(registerException, "Register FCM token failed");
                }
            }
        }
    }
}

// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not
// served here): the Service the app extends; FirebaseMessaging's poller calls onMessageReceived
// for each data message of the stand-in server.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** Action under which the app's manifest declares its messaging service. */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    /** Gives the service its context, as the system does before onCreate(). */
    final void attachStandIn(Context context) {
        attachBaseContext(context);
    }
}

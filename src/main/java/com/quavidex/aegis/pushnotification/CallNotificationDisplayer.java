/*
 * Shows a CallNotification using the given Context; CallMessagingService passes the application
 * context.
 */
package com.quavidex.aegis.pushnotification;

import android.content.Context;

import com.quavidex.aegis.model.CallNotification;

public interface CallNotificationDisplayer {

    void showCallNotification(CallNotification notification, Context context);

}

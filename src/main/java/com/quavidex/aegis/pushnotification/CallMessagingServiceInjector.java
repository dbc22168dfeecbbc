/*
 * Assigns each dependency field of CallMessagingService through one static setter per field. Each
 * method writes its argument directly, so the fields must be package-private. Any field that is
 * never set stays null and fails when the service's handlers read it.
 */
package com.quavidex.aegis.pushnotification;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.AegisService;
import com.quavidex.aegis.manager.SnapAuthService;
import com.quavidex.aegis.model.mapper.NotificationMapper;

public final class CallMessagingServiceInjector {
    public static void injectCallNotificationMapper(CallMessagingService instance,
            NotificationMapper callNotificationMapper) {
        instance.callNotificationMapper = callNotificationMapper;
    }

    /**
     * fcmRegistrar is read only in onNewToken.
     */
    public static void injectFcmRegistrar(CallMessagingService instance, AegisService fcmRegistrar) {
        instance.fcmRegistrar = fcmRegistrar;
    }

    public static void injectNotificationDispatcher(CallMessagingService instance,
            CallNotificationComponents notificationDispatcher) {
        instance.notificationDispatcher = notificationDispatcher;
    }

    public static void injectPushGrantStore(CallMessagingService instance,
            SnapAuthService pushGrantStore) {
        instance.pushGrantStore = pushGrantStore;
    }

    public static void injectUserPreferences(CallMessagingService instance,
            AegisPreferences userPreferences) {
        instance.userPreferences = userPreferences;
    }
}

/*
 * Sets the four dependency fields of a BlockedCallNotificationHandler. Each static method writes
 * its argument straight into the instance, so the handler's fields must be reachable from this
 * package. A field stays unset until its own method has been called.
 */
package com.quavidex.aegis.pushnotification;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.PhoneBlockManager;

public final class BlockedCallNotificationInjector {
    /**
     * There is no null check, so passing null clears the field.
     */
    public static void injectAdobeAnalyticsManager(BlockedCallNotificationHandler instance,
            EventCallbacks adobeAnalyticsManager) {
        instance.adobeAnalyticsManager = adobeAnalyticsManager;
    }

    public static void injectCustomBlockManager(BlockedCallNotificationHandler instance,
            BlockedNumberManager customBlockManager) {
        instance.customBlockManager = customBlockManager;
    }

    public static void injectSmartBlockConfigurationManager(
            BlockedCallNotificationHandler instance,
            PhoneBlockManager smartBlockConfigurationManager) {
        instance.smartBlockConfigurationManager = smartBlockConfigurationManager;
    }

    public static void injectUserAccountManager(BlockedCallNotificationHandler instance,
            AegisPreferences userAccountManager) {
        instance.userAccountManager = userAccountManager;
    }
}

/*
 * Declares the component that injects a BlockedCallNotificationHandler, and a factory whose create
 * takes no arguments and returns one.
 */
package com.quavidex.aegis.di.receiver;

import com.quavidex.aegis.pushnotification.BlockedCallNotificationHandler;

/**
 * Blocked call notification component
 */
public interface BlockedCallNotificationComponent {
    void inject(BlockedCallNotificationHandler handler);

    interface BlockedCallNotificationComponentFactory {
        BlockedCallNotificationComponent create();
    }
}

/*
 * Declares the component that injects a CallMessagingService, with a factory that builds it from
 * no arguments.
 */
package com.quavidex.aegis.di.service;

import com.quavidex.aegis.pushnotification.CallMessagingService;

/**
 * Call messaging service component
 */
public interface CallMessagingServiceComponent {
    void inject(CallMessagingService service);

    interface CallMessagingServiceComponentFactory {
        CallMessagingServiceComponent create();
    }
}

/*
 * Holds the call-notification and trial-offer displayers, which CallMessagingService fetches
 * through the package-private getters.
 */
package com.quavidex.aegis.pushnotification;

import com.quavidex.aegis.ui.notification.CallNotificationPresenter;
import com.quavidex.aegis.ui.notification.TrialOfferNotifier;

public final class CallNotificationComponents {
    private final CallNotificationPresenter displayer;
    private final TrialOfferNotifier trialDisplayer;

    public CallNotificationComponents(CallNotificationPresenter displayer,
            TrialOfferNotifier trialDisplayer) {
        this.displayer = displayer;
        this.trialDisplayer = trialDisplayer;
    }

    /**
     * Returns the CallNotificationPresenter as a CallNotificationDisplayer, which means that
     * presenter implements the interface.
     */
    CallNotificationDisplayer getDisplayer() {
        return displayer;
    }

    TrialOfferNotifier getTrialDisplayer() {
        return trialDisplayer;
    }
}

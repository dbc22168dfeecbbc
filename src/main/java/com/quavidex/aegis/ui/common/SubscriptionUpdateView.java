/*
 * Callbacks the presenter uses to report results: the trial state with the tier-update flag, an
 * account with no service tier, and a completed tier update. createEmpty supplies an
 * implementation whose methods do nothing.
 */
package com.quavidex.aegis.ui.common;

public interface SubscriptionUpdateView {

    void showTrialState(boolean needsUpdate);

    void onNoServiceTier();

    void onSubscriptionUpdated();

    static SubscriptionUpdateView createEmpty() {
        return new SubscriptionUpdateView() {
            @Override
            public void showTrialState(boolean needsUpdate) {
                //do nothing
            }

            @Override
            public void onNoServiceTier() {
                //do nothing
            }

            @Override
            public void onSubscriptionUpdated() {
                //do nothing
            }
        };
    }
}

/*
 * Injection interface for SubscriptionUpdateActivity and TermsAndConditionsFragment, with the base
 * and preference dialogs.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.SubscriptionUpdateActivity;
import com.quavidex.aegis.ui.login.TermsAndConditionsFragment;

public interface SubscriptionUpdateComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        SubscriptionUpdateComponent build();
    }

    void injectSubscriptionUpdateActivity(SubscriptionUpdateActivity subscriptionUpdateActivity);
    /**
     * PlusPlanComponent also injects TermsAndConditionsFragment.
     */
    void injectTermsAndConditionsFragment(TermsAndConditionsFragment termsAndConditionsFragment);
}

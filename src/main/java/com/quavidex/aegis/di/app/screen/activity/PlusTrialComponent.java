/*
 * Injection interface for the plus trial upsell activity and its fragment, built without
 * arguments.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellActivity;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellFragment;

public interface PlusTrialComponent extends BaseInjector {

    interface Builder {
        PlusTrialComponent build();
    }

    void injectPlusTrialUpsellActivity(PlusTrialUpsellActivity plusTrialUpsellActivity);
    /**
     * SinglePanelComponent also injects PlusTrialUpsellFragment.
     */
    void injectPlusTrialUpsellFragment(PlusTrialUpsellFragment upsellFragment);
}

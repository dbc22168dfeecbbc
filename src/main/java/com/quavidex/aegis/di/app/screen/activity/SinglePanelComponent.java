/*
 * Injection interface for SinglePanelFragmentActivity and two fragments that other components also
 * inject: IneligibleFragment and PlusTrialUpsellFragment.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.common.SinglePanelFragmentActivity;
import com.quavidex.aegis.ui.login.IneligibleFragment;
import com.quavidex.aegis.ui.plusTrial.PlusTrialUpsellFragment;

public interface SinglePanelComponent extends BaseInjector {

    interface Builder {
        /**
         * The no-argument build means none of these three targets receives module-backed
         * dependencies through this component.
         */
        SinglePanelComponent build();
    }

    void injectSinglePanelFragmentActivity(SinglePanelFragmentActivity singlePanelFragmentActivity);
    void injectIneligibleFragment(IneligibleFragment ineligibleFragment);
    void injectPlusTrialUpsellFragment(PlusTrialUpsellFragment upsellFragment);
}

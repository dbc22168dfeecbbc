/*
 * Injection interface whose own method fills AddMobileSecurityActivity; its no-argument Builder
 * and BaseInjector supply the rest.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.setting.AddMobileSecurityActivity;

public interface AddMobileSecurityComponent extends BaseInjector {

    interface Builder {
        AddMobileSecurityComponent build();
    }

    void injectAddMobileSecurityActivity(AddMobileSecurityActivity activity);
}

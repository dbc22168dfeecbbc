/*
 * Injection interface for DebugActivity and OldEraFragment, which LoginComponent,
 * PlusPlanComponent and VersionUpgradeComponent also inject; build takes nothing.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.DebugActivity;
import com.quavidex.aegis.ui.login.OldEraFragment;

public interface DebugComponent extends BaseInjector {

    interface Builder {
        DebugComponent build();
    }

    void injectDebugActivity(DebugActivity debugActivity);
    void injectOldEraFragment(OldEraFragment oldEraFragment);
}

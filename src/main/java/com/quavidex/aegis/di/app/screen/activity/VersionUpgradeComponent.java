/*
 * Injection interface for VersionUpgradeActivity and OldEraFragment, built without arguments, with
 * the base dialogs inherited.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.login.OldEraFragment;
import com.quavidex.aegis.ui.login.VersionUpgradeActivity;

public interface VersionUpgradeComponent extends BaseInjector {

    interface Builder {
        VersionUpgradeComponent build();
    }

    void injectVersionUpgradeActivity(VersionUpgradeActivity versionUpgradeActivity);
    void injectOldEraFragment(OldEraFragment oldEraFragment);
}

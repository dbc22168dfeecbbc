/*
 * Injection interface for OEMBlockActivity, with the base and preference dialogs, built without
 * arguments.
 */
package com.quavidex.aegis.di.app.screen.activity;

import com.quavidex.aegis.ui.oems.OEMBlockActivity;

public interface OemBlockComponent extends BaseInjector, PreferenceInjector {

    interface Builder {
        OemBlockComponent build();
    }

    void injectOemBlockActivity(OEMBlockActivity oemBlockActivity);
}

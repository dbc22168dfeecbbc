/*
 * Static setters that assign the HiddenContactManager, EventBus and AegisPreferences dependencies
 * to RemovePlanDialogFragment's package-visible fields. They are called through the component that
 * the fragment's onAttach invokes.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.HiddenContactManager;
import com.quavidex.aegis.util.EventBus;

public final class RemovePlanDialogFragmentInjector {
    public static void injectSessionManager(RemovePlanDialogFragment target, HiddenContactManager sessionManager) {
        target.sessionManager = sessionManager;
    }

    public static void injectLogoutHelper(RemovePlanDialogFragment target, EventBus helper) {
        target.logoutHelper = helper;
    }

    public static void injectAccountManager(RemovePlanDialogFragment target, AegisPreferences accountManager) {
        target.accountManager = accountManager;
    }
}

/*
 * Static setters that store dependencies in package-private fields of SettingsActivity, one field
 * per method. Several method names differ from the field they set: injectAccountInfo fills
 * accountInfo with an EventBus, injectSettingsPresenter fills subscriptionHelper,
 * injectSettingsPhoneStore fills planManager and injectPresenterFactory fills tierProviderFactory.
 * When tracing a dependency, follow the field name rather than the method name.
 */
package com.quavidex.aegis.ui.setting;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.util.EventBus;

public final class SettingsActivityInjector {
    public static void injectSessionManager(final SettingsActivity settingsActivity, final LogoutHandler sessionManager) {
        settingsActivity.sessionManager = sessionManager;
    }
    
    public static void injectAccountInfo(final SettingsActivity settingsActivity, final EventBus accountInfo) {
        settingsActivity.accountInfo = accountInfo;
    }
    
    public static void injectSessionPresenter(final SettingsActivity settingsActivity, final RemovePlanPresenter sessionPresenter) {
        settingsActivity.sessionPresenter = sessionPresenter;
    }
    
    public static void injectSettingsPresenter(final SettingsActivity settingsActivity, final ApiErrorHandler subscriptionHelper) {
        settingsActivity.subscriptionHelper = subscriptionHelper;
    }
    
    public static void injectSettingsPhoneStore(final SettingsActivity settingsActivity, final AegisPreferences planManager) {
        settingsActivity.planManager = planManager;
    }
    
    public static void injectPresenterFactory(final SettingsActivity settingsActivity, final TierProviderFactory presenterFactory) {
        settingsActivity.tierProviderFactory = presenterFactory;
    }
}

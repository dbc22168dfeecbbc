/*
 * Static setters, one per dependency, that write references straight into package-visible fields
 * of a MainScreenActivity. No method checks its argument or touches any other field, so a null
 * leaves that field null and repeated calls overwrite. Parameter and method names often differ
 * from the field they fill; the assignment in each body is what counts.
 */
package com.quavidex.aegis.ui;

import androidx.lifecycle.ViewModelProvider;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.factory.SmartBlockViewModel;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.AegisService;
import com.quavidex.aegis.manager.BlockedNumberManager;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.ui.common.errordialog.ApiErrorHandler;
import com.quavidex.aegis.ui.common.tier.TierProviderFactory;
import com.quavidex.aegis.ui.customblock.SpamBlockDialog;
import com.quavidex.aegis.ui.mspromo.MobileSecurityPromoPlaceholder;
import com.quavidex.aegis.ui.ncb.presenters.ContactSyncPresenter;
import com.quavidex.aegis.util.EventBus;

public final class MainScreenFieldInjector {
    /**
     * The SmartBlockViewModel goes into smartBlockViewModel.
     */
    public static void setForceUpdateHelper(MainScreenActivity instance, SmartBlockViewModel forceUpdateHelper) {
        instance.smartBlockViewModel = forceUpdateHelper;
    }

    /**
     * The BlockedNumberManager goes into blocklistRepository.
     */
    public static void setNavigationHelper(MainScreenActivity instance, BlockedNumberManager navigationHelper) {
        instance.blocklistRepository = navigationHelper;
    }

    public static void setBannerManager(MainScreenActivity instance, AppConfig bannerManager) {
        instance.appConfig = bannerManager;
    }

    /**
     * The AegisService goes into pushTokenManager.
     */
    public static void setTabManager(MainScreenActivity instance, AegisService tabManager) {
        instance.pushTokenManager = tabManager;
    }

    public static void setSessionManager(MainScreenActivity instance, LogoutHandler sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setPromoHelper(MainScreenActivity instance, MobileSecurityPromoPlaceholder promoHelper) {
        instance.promoPlaceholder = promoHelper;
    }

    public static void setLogger(MainScreenActivity instance, EventBus logger) {
        instance.eventBus = logger;
    }

    /**
     * The AppSettings goes into appSettings.
     */
    public static void setAnalyticsTracker(MainScreenActivity instance, AppSettings analyticsTracker) {
        instance.appSettings = analyticsTracker;
    }

    public static void setCustomBlockHelper(MainScreenActivity instance, SpamBlockDialog customBlockHelper) {
        instance.spamBlockDialog = customBlockHelper;
    }

    /**
     * The ApiErrorHandler goes into syncManager.
     */
    public static void setCallerIdHelper(MainScreenActivity instance, ApiErrorHandler callerIdHelper) {
        instance.syncManager = callerIdHelper;
    }

    /**
     * The ContactSyncPresenter goes into ncbManager.
     */
    public static void setNcbHelper(MainScreenActivity instance, ContactSyncPresenter ncbHelper) {
        instance.ncbManager = ncbHelper;
    }

    /**
     * The AegisPreferences goes into accountManager.
     */
    public static void setSettingsManager(MainScreenActivity instance, AegisPreferences settingsManager) {
        instance.accountManager = settingsManager;
    }

    public static void setViewModelFactory(MainScreenActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * The TierProviderFactory goes into themeProvider.
     */
    public static void setDialogHelper(MainScreenActivity instance, TierProviderFactory dialogHelper) {
        instance.themeProvider = dialogHelper;
    }
}

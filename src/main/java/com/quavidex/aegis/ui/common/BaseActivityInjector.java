/*
 * Static setters that write each dependency into BaseActivity's fields from code in this package.
 * They must run before the lifecycle methods use those fields. loadRemoteConfig in onCreate reads
 * remoteConfigManager; onResume reads analyticsTracker2, sessionTracker, configManager and
 * appConfig; onPause and onDestroy read them again.
 */
package com.quavidex.aegis.ui.common;

import com.quavidex.aegis.analytics.EventCallbacks;
import com.quavidex.aegis.analytics.EventReporter;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CounterStore;
import com.quavidex.aegis.manager.LogoutHandler;
import com.quavidex.aegis.manager.RemoteConfigManager;
import com.quavidex.aegis.util.update.Listener;

public final class BaseActivityInjector {
  public static void setAnalyticsTracker(BaseActivity instance, EventCallbacks analyticsTracker) {
    instance.analyticsTracker2 = analyticsTracker;
  }

  public static void setConfigManager(BaseActivity instance, CounterStore configManager) {
    instance.configManager = configManager;
  }

  public static void setAppConfig(BaseActivity instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void setAnalyticsLogger(BaseActivity instance, EventReporter analyticsLogger) {
    instance.analyticsLogger = analyticsLogger;
  }

  public static void setSessionTracker(BaseActivity instance, Listener sessionTracker) {
    // sessionTracker must be set by onResume and onDestroy. A successful remote-config fetch also
    // reads it through applyConfigSettings.
    instance.sessionTracker = sessionTracker;
  }

  public static void setAuthManager(BaseActivity instance, LogoutHandler authManager) {
    instance.authManager = authManager;
  }

  public static void setRemoteConfigManager(BaseActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  public static void setNavigationHelper(BaseActivity instance,
      SubscriptionUpdatePresenter navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  public static void setAccountManager(BaseActivity instance, AegisPreferences accountManager) {
    // Sets the field that onEvent passes to isFullyConfigured. AuthGuardActivity's accountManager2
    // is filled separately by its own injector.
    instance.accountManager = accountManager;
  }
}

/*
 * Static setters that each assign one argument to one field of an SdkConfigProvider, with no
 * checks, so a later call replaces the earlier value and null is stored as given. The six setters
 * write six different fields and share no state, so they may run in any order. Setter names do not
 * follow the fields: setSettingsManager fills deviceManager, setHandler fills env and
 * setProfileSource fills userSharedPreferences.
 */
package com.quavidex.aegis.integration;

import app.prefs.TokenStorage;

import com.quavidex.aegis.preferences.AppSettings;
import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.InstanceIdStore;
import com.quavidex.aegis.manager.SnapAuthService;

public final class IntegrationInjector {
  public static void setSettingsManager(SdkConfigProvider aegisOemSdkConfigProvider,
      InstanceIdStore instanceIdStore) {
    aegisOemSdkConfigProvider.deviceManager = instanceIdStore;
  }

  public static void setEventTracker(SdkConfigProvider aegisOemSdkConfigProvider,
      TokenStorage tokenStorage) {
    aegisOemSdkConfigProvider.encryptedSharedPreferences = tokenStorage;
  }

  public static void setHandler(SdkConfigProvider aegisOemSdkConfigProvider,
      AppConfig appConfig) {
    aegisOemSdkConfigProvider.env = appConfig;
  }

  public static void setResultMapper(SdkConfigProvider aegisOemSdkConfigProvider,
      ServiceEndPointProvider serviceEndPointProvider) {
    aegisOemSdkConfigProvider.serviceEndPointProvider = serviceEndPointProvider;
  }

  public static void setAccountManager(SdkConfigProvider aegisOemSdkConfigProvider,
      SnapAuthService snapAuthService) {
    aegisOemSdkConfigProvider.snapManager = snapAuthService;
  }

  public static void setProfileSource(SdkConfigProvider aegisOemSdkConfigProvider,
      AppSettings appSettings) {
    aegisOemSdkConfigProvider.userSharedPreferences = appSettings;
  }
}

/*
 * Static setters that each assign one argument to one field of a PreloadRequestReceiver, without
 * checks, so repeated calls overwrite and null is stored as given. The five setters touch
 * different fields and share no state, so their order does not matter. Field names differ from
 * setter names: setServiceStore fills deepIntegrationInteractor and setCallerManager fills
 * encryptionManager.
 */
package com.quavidex.aegis.integration;

import app.prefs.TokenStorage;

import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.manager.CryptoHelper;
import com.quavidex.aegis.manager.SnapAuthService;
import com.quavidex.aegis.service.OemBlockHandler;

public final class ReceiverInjector {
  public static void setServiceStore(PreloadRequestReceiver preloadRequestReceiver,
      OemBlockHandler oemBlockHandler) {
    preloadRequestReceiver.deepIntegrationInteractor = oemBlockHandler;
  }

  public static void setEventTracker(PreloadRequestReceiver preloadRequestReceiver,
      TokenStorage tokenStorage) {
    preloadRequestReceiver.encryptedSharedPreferences = tokenStorage;
  }

  public static void setCallerManager(PreloadRequestReceiver preloadRequestReceiver,
      CryptoHelper cryptoHelper) {
    preloadRequestReceiver.encryptionManager = cryptoHelper;
  }

  public static void setAccountManager(PreloadRequestReceiver preloadRequestReceiver,
      SnapAuthService snapAuthService) {
    preloadRequestReceiver.snapManager = snapAuthService;
  }

  public static void setSettingsManager(PreloadRequestReceiver preloadRequestReceiver,
      AegisPreferences aegisPreferences) {
    preloadRequestReceiver.userAccountManager = aegisPreferences;
  }
}

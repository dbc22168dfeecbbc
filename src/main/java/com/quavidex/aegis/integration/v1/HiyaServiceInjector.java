/*
 * Static setters that fill HiyaService's five package-private dependency fields, which only code
 * in the same package, such as this, can write. Each is a plain assignment with no checks, so the
 * last call wins and null is accepted. setPreferences stores the OemBlockHandler and
 * setUserManager stores the AegisPreferences.
 */
package com.quavidex.aegis.integration.v1;

import com.quavidex.aegis.config.AppConfig;
import com.quavidex.aegis.manager.AegisPreferences;
import com.quavidex.aegis.service.OemBlockHandler;

import app.callerid.spec.CallerIdSpecController;

public final class HiyaServiceInjector {
  public static void setIdentityProvider(HiyaService hiyaService, AppConfig appVersionProvider) {
    hiyaService.identityProvider = appVersionProvider;
  }

  public static void setClient(HiyaService hiyaService,
      CallerIdSpecController callerIdClientV3) {
    hiyaService.client = callerIdClientV3;
  }

  public static void setCallerIdMapper(HiyaService hiyaService, CallerIdMapper callerIdMapper) {
    hiyaService.callerIdMapper = callerIdMapper;
  }

  public static void setPreferences(HiyaService hiyaService, OemBlockHandler oemBlockHandler) {
    hiyaService.preferences = oemBlockHandler;
  }

  public static void setUserManager(HiyaService hiyaService, AegisPreferences preferencesManager) {
    hiyaService.userManager = preferencesManager;
  }
}
